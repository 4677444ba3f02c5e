package com.altemex.netconnect;

import java.util.List;

/**
 * 配网任务: 把 Wi-Fi 名称和密码发给附近等待配网的设备.
 */
public interface IRdatouchTask {
    void setRdatouchListener(IRdatouchListener listener);

    /**
     * 阻塞执行, 直到收到 expectCount 个设备应答, 超时或被中断; 不能在主线程调用.
     *
     * @return 结果列表, 至少一项; 没有应答时为一个失败的结果
     */
    List<IRdatouchResult> executeForResults(int expectCount);

    void interrupt();
}
