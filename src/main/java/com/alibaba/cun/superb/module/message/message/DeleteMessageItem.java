package com.alibaba.cun.superb.module.message.message;

import java.io.Serializable;

/**
 * 删除某条消息
 */

public class DeleteMessageItem implements Serializable{
}
