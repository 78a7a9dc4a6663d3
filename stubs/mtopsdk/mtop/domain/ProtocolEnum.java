// Stand-in for the MTOP gateway SDK's protocol choice.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
