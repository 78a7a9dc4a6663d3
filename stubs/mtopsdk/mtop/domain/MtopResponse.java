// Stand-in for the MTOP gateway SDK's response: what the gateway answered for one API call.
package mtopsdk.mtop.domain;

public class MtopResponse {
}
