// Stand-in for the MTOP gateway SDK's HTTP method choice.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
