// Stand-in for the MTOP gateway SDK's listener marker: the business listeners are MtopListeners.
package mtopsdk.mtop.common;

public interface MtopListener {
}
