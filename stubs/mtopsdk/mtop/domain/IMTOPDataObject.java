// Stand-in for the MTOP gateway SDK's marker for request and response beans.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
