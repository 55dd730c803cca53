package com.renteria.renter.activity.setting;

/**
 * 意见反馈数据
 */
class FeedbackData {
    /**
     * 反馈内容
     */
    public String content;

    /**
     * 手机号
     */
    public String tel;
}
