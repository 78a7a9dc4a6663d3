/*
 * Delegates matching to HeaderSignatures.matchesTwoByteHeader and reports 2 as the header length
 * it needs.
 */
package unnamed;

final class Header2ByteMatcherA implements ImageType.HeaderMatcher {
    @Override public boolean matches(byte[] header) {
        return HeaderSignatures.matchesTwoByteHeader(header);
    }

    @Override public int getHeaderLength() {
        return 2;
    }
}
