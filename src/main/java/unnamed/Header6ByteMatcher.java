/*
 * Delegates matching to HeaderSignatures.matchesSixByteHeader and reports 6 as the header length
 * it needs.
 */
package unnamed;

final class Header6ByteMatcher implements ImageType.HeaderMatcher {
    @Override public boolean matches(byte[] header) {
        return HeaderSignatures.matchesSixByteHeader(header);
    }

    @Override public int getHeaderLength() {
        return 6;
    }
}
