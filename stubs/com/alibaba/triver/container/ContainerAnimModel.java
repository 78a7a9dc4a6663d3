// Stand-in for the mini-program container's animation model (com.alibaba.triver.container.ContainerAnimModel):
// the enter/exit animations of a container start.
package com.alibaba.triver.container;

import java.io.Serializable;

public class ContainerAnimModel implements Serializable {
    public int frontEnterAnim;
    public int backgroundEnterAnim;
    public int frontExitAnim;
    public int backgroundExitAnim;
}
