/*
 * Delegates matching to HeaderSignatures.matches41ByteHeader and reports 41 as the header length
 * it needs.
 */
package unnamed;

final class Header41ByteMatcherA implements ImageType.HeaderMatcher {
    @Override public boolean matches(byte[] header) {
        return HeaderSignatures.matches41ByteHeader(header);
    }

    @Override public int getHeaderLength() {
        return 41;
    }
}
