// Stand-in for the MTOP gateway SDK's API kind (inner or open API).
package mtopsdk.mtop.domain;

public enum ApiTypeEnum {
    ISV_OPEN_API
}
