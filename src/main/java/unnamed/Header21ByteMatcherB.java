/*
 * Delegates matching to HeaderSignatures.matchesOther21ByteHeader and reports 21 as the header
 * length it needs.
 */
package unnamed;

final class Header21ByteMatcherB implements ImageType.HeaderMatcher {
    @Override public boolean matches(byte[] header) {
        return HeaderSignatures.matchesOther21ByteHeader(header);
    }

    @Override public int getHeaderLength() {
        return 21;
    }
}
