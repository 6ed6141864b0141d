package com.selravo.wjz.home.advice;

import com.selravo.wjz.greendao.BudgetAdviceDb;

/**
 * Implemented by LightAdviceCard. Hiding and clearing hand advices to its bridge.
 */
public interface AdviceView {

    /**
     * 显示情况
     *
     * @param advice
     */
    void showAdvice(BudgetAdviceDb advice);


    /**
     * 隐藏情况
     * @param advice
     */
    void hideAdvice(BudgetAdviceDb advice);

    /**
     * 清空建议
     */
    void clearAdvices();

    /**
     * 改变状态
     */
    void notifyAdvicesChanged();
}
