/*
 * Enumerates balance transaction types as single-digit string codes with names, with a check that
 * a code string matches one of them.
 */
package com.zenronix.nbchat.user.api.bo.eums;

public enum TradeType{
    DEDUCT("0","扣费"),
    RECHARGE("1","充值"),
    REFUND("2","退款"),
    PART_REFUND("3","部分退款");

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    TradeType(String code, String name){
        this.code = code;
        this.name = name;
    }

    /**
     * Exact string match against "0" to "3"; "4", null or " 1" all return false.
     */
    public static boolean isValidCode(String code){
        for(TradeType e:TradeType.values()){
            if(e.getCode().equals(code)){
                return true;
            }
        }
        return false;
    }
}
