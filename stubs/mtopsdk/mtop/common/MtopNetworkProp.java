// Stand-in for the MTOP gateway SDK's per-call network properties (open-API settings).
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.ApiTypeEnum;

public class MtopNetworkProp {
    public ApiTypeEnum apiType;
    public boolean isInnerOpen;
    public String openAppKey;
}
