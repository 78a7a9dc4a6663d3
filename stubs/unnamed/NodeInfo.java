// Stand-in for the DinamicX engine's render node data (named unnamed.NodeInfo in the code): the error
// record of the node's render, which a render pipeline adds its crash to.
package unnamed;

public class NodeInfo {
    private DXError dxError;

    public DXError getDXError() {
        return dxError;
    }
}
