// Stand-in for the generated holder of the local adaptive binarizer's compiled RenderScript (a GPU
// renderer): the compiled 32- and 64-bit bitcode is not in the tree, so it hands out none.
package unnamed;

class LocalAdaptiveBinarizerBitCode {
    static byte[] getBitCode32() {
        return new byte[0];
    }

    static byte[] getBitCode64() {
        return new byte[0];
    }
}
