/*
 * Holds the withdrawal-account screen's data: the account list, the balance, descriptive texts and
 * two integer flags. isBindAccount and isWithdraw turn the nullable flags into booleans, treating
 * null like "not set".
 */
package com.taldabex.guanjia.business.mine.account.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Description：我的-资金账户-账户绑定-实体
 */
public class MineMoneyAccountBean extends BaseBean {
    private List<MineAccountBean> list;         // 账户列表
    /**
     * The balance is kept as text, so callers must parse it before doing arithmetic.
     */
    private String money;                       // 资金账户余额
    private String withdrawDesc;                // 提现描述
    private Integer isBind;                     // 账户是否绑定，1：已绑定
    private Integer isWithdraw;                 // 是否可以提现，1：可以
    private String rule;                        // 提现规则

    public List<MineAccountBean> getList() {
        return list;
    }

    public void setList(List<MineAccountBean> list) {
        this.list = list;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    public void setWithdrawDesc(String withdrawDesc) {
        this.withdrawDesc = withdrawDesc;
    }

    public Integer getIsBind() {
        return isBind;
    }

    public void setIsBind(Integer isBind) {
        this.isBind = isBind;
    }

    public Integer getIsWithdraw() {
        return isWithdraw;
    }

    public void setIsWithdraw(Integer isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Needs both the flag and a non-empty list; for example, isBind = 1 with an empty list gives
     * false. The null check comes before == 1 so that unboxing never meets null.
     */
    public boolean isBindAccount() {
        return isBind != null && isBind == 1 && list != null && list.size() > 0;
    }

    /**
     * True only when isWithdraw is 1; null or any other value gives false.
     */
    public boolean isWithdraw() {
        return isWithdraw != null && isWithdraw == 1;
    }
}
