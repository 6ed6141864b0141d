/*
 * Three necessity levels, each pairing an integer code with a display label; fromCode maps a
 * stored code back to its level.
 */
package com.selravo.wjz.shoplist.necessity;

public enum NecessityLevel {

    NOTMUSTHAVE(0, "非必买"),

    NOSETTING(1, "未设置"),

    MUSTHAVE(2, "必买");

    private Integer code;
    private String label;

    NecessityLevel(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Compares with equals over all values, e.g. 2 gives MUSTHAVE; a null code or one with no
     * level, such as 3, gives null.
     */
    public static NecessityLevel fromCode(Integer code){
        for(NecessityLevel necessityLevel: NecessityLevel.values()){
            if(necessityLevel.getCode().equals(code)){
                return necessityLevel;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
