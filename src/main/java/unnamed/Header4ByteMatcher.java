/*
 * Delegates matching to HeaderSignatures.matchesFourByteHeader and reports 4 as the header length
 * it needs.
 */
package unnamed;

final class Header4ByteMatcher implements ImageType.HeaderMatcher {
    @Override public boolean matches(byte[] header) {
        return HeaderSignatures.matchesFourByteHeader(header);
    }

    @Override public int getHeaderLength() {
        return 4;
    }
}
