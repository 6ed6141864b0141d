package com.selravo.wjz.greendao;

/**
 * A currency the app knows, as stored in the table country_exchange: its code (e.g. "CNY"), its
 * Chinese name (e.g. "人民币") and its symbol (e.g. "¥").
 */
public class CountryExchangeDb {

    private String currency;
    private String currency_name;
    private String symbol;
    private String country_code;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
