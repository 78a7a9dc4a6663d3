// Stand-in for the MTOP gateway SDK's base of typed response beans.
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {
    public abstract Object getData();
}
