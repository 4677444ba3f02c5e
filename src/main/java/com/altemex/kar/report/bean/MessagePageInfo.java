/*
 * One page of MessageRecord entries; records is null if never filled.
 */
package com.altemex.kar.report.bean;

import java.util.List;

/**
 * 消息分页
 */
public class MessagePageInfo {
    private List<MessageRecord> records;

    public List<MessageRecord> getRecords() {
        return records;
    }
}
