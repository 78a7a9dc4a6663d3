// Stand-in for the generated holder of the adaptive hybrid binarizer's compiled RenderScript (a GPU
// renderer): the compiled bitcode is not in the tree, so it hands out none.
package unnamed;

class ScriptResources {
    static byte[] getBitcode() {
        return new byte[0];
    }

    static byte[] getLibraryIds() {
        return new byte[0];
    }
}
