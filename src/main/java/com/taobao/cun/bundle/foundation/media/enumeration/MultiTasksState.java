package com.taobao.cun.bundle.foundation.media.enumeration;

/**
 * 批量任务状态
 */
public enum MultiTasksState {
    /*初始化状态，*/
    INIT,

    /*任务正在执行中，等待返回*/
    INPROGRESS,

    /*当前状态为完成状态*/
    COMPLETED,

    /*取消当前任务*/
    CANCELED
}
