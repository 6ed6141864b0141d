package com.selravo.wjz.db.helper;

import android.database.Cursor;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.utils.StringUtils;

import java.util.Locale;

/**
 * The currencies the app knows (table country_exchange): code, Chinese name and symbol, and the
 * country that uses it.
 */
public class CountryExchangeDbHelper {

    private static final CountryExchangeDbHelper INSTANCE = new CountryExchangeDbHelper();

    private CountryExchangeDbHelper() {
    }

    public static CountryExchangeDbHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The currency of a code, e.g. "USD" (case is ignored).
     *
     * @return the currency, or null for an empty or unknown code
     */
    public CountryExchangeDb queryByCurrency(String currency) {
        if (StringUtils.isEmpty(currency)) {
            return null;
        }
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_COUNTRY_EXCHANGE,
                new String[]{"currency", "currency_name", "symbol"}, "currency = ?",
                new String[]{currency.trim().toUpperCase(Locale.US)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CountryExchangeDb exchange = new CountryExchangeDb();
            exchange.setCurrency(cursor.getString(0));
            exchange.setCurrency_name(cursor.getString(1));
            exchange.setSymbol(cursor.getString(2));
            return exchange;
        } finally {
            cursor.close();
        }
    }

    /**
     * The currency of a country by its name, e.g. "中国".
     *
     * @return the currency, or null for an unknown country
     */
    public CountryExchangeDb findByCountryName(String countryName) {
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_COUNTRY_EXCHANGE,
                new String[]{"currency", "currency_name", "symbol", "country_code"}, "country_name = ?",
                new String[]{countryName}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CountryExchangeDb exchange = new CountryExchangeDb();
            exchange.setCurrency(cursor.getString(0));
            exchange.setCurrency_name(cursor.getString(1));
            exchange.setSymbol(cursor.getString(2));
            exchange.setCountry_code(cursor.getString(3));
            return exchange;
        } finally {
            cursor.close();
        }
    }
}
