// Stand-in for the rpc gateway SDK's common protobuf map message (commpb.MapStringString): a string map
// carried in a message field.
package com.alipay.mobile.framework.service.ext.commpb;

import com.squareup.wire.Message;

public final class MapStringString extends Message {
}
