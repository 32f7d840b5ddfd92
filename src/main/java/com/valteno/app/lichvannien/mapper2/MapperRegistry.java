/*
 * Keeps one process-wide registry that creates each mapper lazily on first request and caches it
 * in a map under a fixed string key, so later calls return the same instance. The lottery mapper
 * is built from the registry's own prize mapper, so both share one prize mapper instance. register
 * can also store or replace an entry under any key it accepts; a getter whose key then holds a
 * mapper of another type fails at its cast.
 */
package com.valteno.app.lichvannien.mapper2;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import java.util.HashMap;

public class MapperRegistry {
    private HashMap<String, Mapper> mappers = new HashMap<>();
    /**
     * volatile so a thread that sees a non-null instance also sees it fully built.
     */
    private static volatile MapperRegistry instance;

    private MapperRegistry() {

    }

    public static MapperRegistry getInstance() {
        if (instance == null) {
            synchronized (MapperRegistry.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two registries.
                if (instance == null) {
                    instance = new MapperRegistry();
                }
            }
        }

        return instance;
    }

    public CurrencyMapper getCurrencyMapper() {
        if (!mappers.containsKey("wrapper_currency") && !mappers.containsKey("wrapper_currency")) {
            register("wrapper_currency", new CurrencyMapper());
        }

        return (CurrencyMapper) mappers.get("wrapper_currency");
    }

    public HoroscopeDailyMapper getHoroscopeDailyMapper() {
        if (!mappers.containsKey("wrapper_horo_daily") && !mappers.containsKey("wrapper_horo_daily")) {
            register("wrapper_horo_daily", new HoroscopeDailyMapper());
        }

        return (HoroscopeDailyMapper) mappers.get("wrapper_horo_daily");
    }

    public LotteryPrizeMapper getLotteryPrizeMapper() {
        if (!mappers.containsKey("wrapper_lottery_prize") && !mappers.containsKey("wrapper_lottery_prize")) {
            register("wrapper_lottery_prize", new LotteryPrizeMapper());
        }

        return (LotteryPrizeMapper) mappers.get("wrapper_lottery_prize");
    }

    public LotteryMapper getLotteryMapper() {
        if (!mappers.containsKey("wrapper_lottery") && !mappers.containsKey("wrapper_lottery")) {
            // getLotteryPrizeMapper registers the prize mapper first if needed, so the lottery
            // mapper and direct callers get the same prize mapper.
            register("wrapper_lottery", new LotteryMapper(getLotteryPrizeMapper()));
        }

        return (LotteryMapper) mappers.get("wrapper_lottery");
    }

    public MissionMapper getMissionMapper() {
        if (!mappers.containsKey("wrapper_mission") && !mappers.containsKey("wrapper_mission")) {
            register("wrapper_mission", new MissionMapper());
        }

        return (MissionMapper) mappers.get("wrapper_mission");
    }

    public TransactionMapper getTransactionMapper() {
        if (!mappers.containsKey("wrapper_transaction") && !mappers.containsKey("wrapper_transaction")) {
            register("wrapper_transaction", new TransactionMapper());
        }

        return (TransactionMapper) mappers.get("wrapper_transaction");
    }

    public VipSkuMapper getVipSkuMapper() {
        if (!mappers.containsKey("wrapper_vip_sku") && !mappers.containsKey("wrapper_vip_sku")) {
            register("wrapper_vip_sku", new VipSkuMapper());
        }

        return (VipSkuMapper) mappers.get("wrapper_vip_sku");
    }

    public ZodiacDailyMapper getZodiacDailyMapper() {
        if (!mappers.containsKey("wrapper_zodiac_daily") && !mappers.containsKey("wrapper_zodiac_daily")) {
            register("wrapper_zodiac_daily", new ZodiacDailyMapper());
        }

        return (ZodiacDailyMapper) mappers.get("wrapper_zodiac_daily");
    }

    public void register(@NonNull String key, @NonNull Mapper mapper) {
        // A key that StringUtils.isEmpty accepts is dropped without storing the mapper.
        if (StringUtils.isEmpty(key))
            return;

        // put replaces any mapper already stored under the same key.
        mappers.put(key, mapper);
    }
}
