// Stand-in for the MTOP gateway SDK's answer format choice.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
