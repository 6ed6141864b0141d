/*
 * Keeps one process-wide, in-memory copy of the shopping list: a wanted list, an already-have
 * list, the paging cursor, page data and header totals. refresh rebuilds everything from a
 * first-page response, adds sample items when both lists come back empty, and sorts;
 * appendAlreadyHave then adds later pages to the already-have list. The add, move, update and
 * remove methods edit the lists in place and adjust the counts and prices in headData as they go.
 * headData is null until refresh runs and again after reset, so those edits need a prior refresh.
 * Most methods synchronize on the single instance so that list edits and header updates happen
 * together.
 */
package com.selravo.wjz.shoplist.store;

import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.shoplist.data.PageData;
import com.selravo.wjz.shoplist.data.ShopHeadData;
import com.selravo.wjz.shoplist.data.ShopListHeadData;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import com.selravo.wjz.shoplist.sort.ShopListBoughtTimeComparator;
import com.selravo.wjz.shoplist.sort.ShopListMustHaveComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 购物清单列表数据的存储，用于缓存{@link ShopListNetData}
 */
public class ShopListStore {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ShopListStore instance;

    /**
     * 待购买列表
     */
    private LinkedList<ShopListItem> wantedList = new LinkedList<>();
    /**
     * 已经买过的的列表
     */
    private LinkedList<ShopListItem> alreadyHaveList = new LinkedList<>();

    /**
     * Paging cursor taken from the last response, either first page or appended page.
     */
    private long lastIndex = 0;

    private PageData pageData;
    private ShopHeadData headData;
    /**
     * True only while the three sample items fill an otherwise empty wanted list.
     */
    private boolean sampleShown;
    /**
     * Set by appendAlreadyHave and cleared by refresh and reset, so a new first page pages again.
     */
    private boolean reachedEnd = false;
    /**
     * Plain holder; the getter is not synchronized and reset leaves this value in place.
     */
    private BudgetQueryParams budgetParams;

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static ShopListStore getInstance() {
        if (instance == null) {
            synchronized (ShopListStore.class) {
                if (instance == null) {
                    instance = new ShopListStore();
                }
            }
        }

        return instance;
    }

    /**
     * Replaces both lists and all header data with a fresh first page and allows paging again.
     */
    public synchronized void refresh(ShopListNetData netData) {
        this.lastIndex = netData.getLastIndex();
        this.pageData = PageData.assign(netData);
        this.reachedEnd = false;

        alreadyHaveList.clear();
        wantedList.clear();

        alreadyHaveList.addAll(netData.getAlreadyHaveList());
        wantedList.addAll(netData.getWantedList());

        // The counts are taken before addSampleItems runs, so sample items never add to
        // wantBuyCount or mustHaveCount.
        this.headData = ShopHeadData.assign(netData);
        this.headData.setWantBuyCount(countWanted());
        this.headData.setMustHaveCount(countMustHave());

        // 填充样本
        addSampleItems();

        // 排序
        Collections.sort(wantedList, new ShopListMustHaveComparator());
        Collections.sort(alreadyHaveList, new ShopListBoughtTimeComparator());
    }

    /**
     * Returns a flat position over both sections, or 0 for id 0. Each non-empty section adds 2 to
     * the offset, and the wanted items count only when that list is non-empty. Example: 3 wanted
     * and 4 already-have items, with the id at already-have index 1, gives 3+2+2+1+1 = 9. An id
     * missing from the already-have list gives 7, which is just the offset.
     */
    public synchronized int getPositionById(long id) {
        int pos = 0;

        if (id != 0) {
            if (wantedList.size() > 0) {
                pos += wantedList.size();
                pos += 2;
            }

            if (alreadyHaveList.size() > 0) {
                pos += 2;
            }

            for (Iterator<ShopListItem> it = alreadyHaveList.iterator(); it != null && it.hasNext(); ) {
                ShopListItem e = it.next();
                if (e != null && e.getId() == id) {
                    pos += alreadyHaveList.indexOf(e);

                    // 已有列表中的索引+1
                    pos += 1;
                    break;
                }
            }
        }

        return pos;
    }

    public BudgetQueryParams getBudgetParams() {
        return budgetParams;
    }

    public synchronized void setBudgetParams(BudgetQueryParams budgetParams) {
        this.budgetParams = budgetParams;
    }

    public synchronized boolean isListEmpty() {
        return wantedList.size() == 0 && alreadyHaveList.size() == 0;
    }

    /**
     * Builds a header from fixed text only; it reads none of the store's state.
     */
    public synchronized ShopListHeadData createListHead() {
        ShopListHeadData headData = new ShopListHeadData();
        headData.setAimCost("769\n预计花费");
        headData.setTips("本月预算剩余900，请合理购买哦");
        headData.setWantBuy("3 件\n待购商品");
        headData.setHasWantBuy(true);

        return headData;
    }

    /**
     * Only puts samples in when both lists are empty. It is called by refresh after the counts are
     * set.
     */
    public synchronized void addSampleItems() {
        sampleShown = isListEmpty();

        if (isSampleShown()) {
            ShopListItem bean = new ShopListItem();
            bean.setId(-11);
            bean.setAlreadyHave(0);
            // mustHave 2 is the value countMustHave and the header code count as must-have.
            bean.setMustHave(2);
            bean.setSample(true);
            bean.setName("张大奕家的新款仙女裙");
            bean.setTips("必买  3天后提醒");
            bean.setPrice(26900);
            bean.setAlreadyRecorded(0);
            bean.setDeleted(0);
            wantedList.add(bean);

            ShopListItem bean1 = new ShopListItem();
            bean1.setId(-12);
            bean1.setAlreadyHave(0);
            bean1.setMustHave(2);
            bean1.setSample(true);
            bean1.setName("做一下头发");
            bean1.setTips("必买  5天后提醒");
            bean1.setPrice(18000);
            bean1.setAlreadyRecorded(0);
            bean1.setDeleted(0);
            wantedList.add(bean1);

            ShopListItem bean2 = new ShopListItem();
            bean2.setId(-13);
            bean2.setAlreadyHave(0);
            bean2.setMustHave(0);
            bean2.setSample(true);
            bean2.setName("YSL 斩男色口红");
            bean2.setTips("非必买");
            bean2.setPrice(32000);
            bean2.setAlreadyRecorded(0);
            bean2.setDeleted(0);
            wantedList.add(bean2);
        }
    }

    /**
     * Removes through the iterator, which lets it delete while looping without a
     * ConcurrentModificationException.
     */
    private synchronized void removeSampleItems() {
        for (Iterator<ShopListItem> it = wantedList.iterator(); it != null && it.hasNext(); ) {
            ShopListItem e = it.next();
            if (e.isSample()) {
                it.remove();
            }
        }
    }

    public synchronized boolean isSampleShown() {
        return sampleShown;
    }

    public synchronized int countWanted() {
        return wantedList.size();
    }

    /**
     * Counts wanted items whose mustHave equals 2. Sample items count too if they are present when
     * this runs.
     */
    private synchronized int countMustHave() {
        int count = 0;
        for (ShopListItem item : wantedList) {
            if (item.getMustHave() == 2) {
                count++;
            }
        }

        return count;
    }

    /**
     * 将netData中的alreadyHaveList添加到当前的alreadyHaveList中，并重新排序
     */
    public synchronized void appendAlreadyHave(ShopListNetData netData) {
        // Changes neither headData nor pageData; only the cursor and the already-have list move
        // forward.
        this.lastIndex = netData.getLastIndex();
        alreadyHaveList.addAll(netData.getAlreadyHaveList());

        // sort
        Collections.sort(alreadyHaveList, new ShopListBoughtTimeComparator());

        // A page of fewer than 10 items ends paging. A page of 7 sets reachedEnd, while a full
        // page of 10 leaves it false so another load can follow.
        this.reachedEnd = netData.getAlreadyHaveList().size() < 10;
    }

    public synchronized long getLastIndex() {
        return lastIndex;
    }

    public synchronized void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * 当购物清单中的bean在列表中时，同步更新当前的列表
     */
    public synchronized boolean containsAlreadyHave(ShopListItem bean) {
        // Returns false only for a null bean. A bean whose alreadyHave is not 1 is left as is and
        // still returns true.
        boolean updated = true;
        // 只同步"清单"属性的bean
        if (bean == null) {
            updated = false;
        } else if (bean.getAlreadyHave() == 1) {
            updated = updateItem(alreadyHaveList, bean);
        }

        return updated;
    }


    /**
     * 在购物清单|待购商品之间移动元素bean
     *
     * @param bean        元素条目
     * @param updateIndex 接收移除索引和添加索引的回调
     * @return 回调不为空时返回true
     */
    public synchronized boolean moveItem(ShopListItem bean, IndexCallback updateIndex) {
        // The callback is called even when nothing was found. It then receives (-1, 0), and the
        // method still returns true. A bean whose alreadyHave is neither 0 nor 1 moves nothing.
        boolean moved = false;

        if (bean != null) {
            /**移除索引*/
            int fromIndex = -1;
            /**添加索引*/
            int toIndex = 0;

            // alreadyHave already holds the new state, so a value of 1 means the item leaves the
            // wanted list.
            if (bean.getAlreadyHave() == 1) {
                // 已有一件
                fromIndex = removeItem(wantedList, bean);
                // 从wanted移除成功后添入alreadyHave
                if (fromIndex != -1) {
                    toIndex = addItem(alreadyHaveList, bean);
                }
            } else if (bean.getAlreadyHave() == 0) {
                // 待购买
                fromIndex = removeItem(alreadyHaveList, bean);
                // 从alreadyHave移除成功后添入wanted
                if (fromIndex != -1) {
                    toIndex = addItem(wantedList, bean);
                }
            }

            if (updateIndex != null) {
                updateIndex.onIndexChanged(fromIndex, toIndex);
                moved = true;
            }
        }

        return moved;
    }

    /**
     * Copies the fields of updated onto every item with the same id, re-sorts the list and adjusts
     * the header. Returns true whenever both arguments are non-null, even if no id matched.
     */
    public synchronized boolean updateItem(List<ShopListItem> sets, ShopListItem updated) {
        boolean update = false;

        if (updated != null && sets != null) {
            Iterator<ShopListItem> it = sets.iterator();

            long oldPrice = 0;
            long newPrice = 0;
            long deltaPrice = 0;

            // Defaults used when no id matches: the old must-have is 1 and both prices are 0.
            int originMustHave = 1;

            ShopListItem bean;
            // The loop does not stop at a match. Duplicate ids are all overwritten, and the old
            // values come from the last match.
            while (it.hasNext()) {
                bean = it.next();
                if (bean.getId() == updated.getId()) {

                    oldPrice = bean.getPrice();
                    newPrice = updated.getPrice();
                    deltaPrice = newPrice - oldPrice;
                    originMustHave = bean.getMustHave();

                    bean.setId(updated.getId());
                    bean.setAlertTime(updated.getAlertTime());
                    bean.setAlreadyHave(updated.getAlreadyHave());
                    bean.setBoughtTime(updated.getBoughtTime());
                    bean.setCreateTime(updated.getCreateTime());
                    bean.setDeleted(updated.getDeleted());
                    bean.setId(updated.getId());
                    bean.setMustHave(updated.getMustHave());
                    bean.setName(updated.getName());
                    bean.setPrice(newPrice);
                    bean.setTips(updated.getTips());
                    bean.setTipsColor(updated.getTipsColor());
                    bean.setUpdateTime(updated.getUpdateTime());
                    bean.setDeleted(updated.getDeleted());
                    bean.setAlreadyRecorded(updated.getAlreadyRecorded());
                    bean.setUserSheetId(updated.getUserSheetId());
                }
            }

            // 同步headData信息
            if (updated.getAlreadyHave() == 0) {

                if (originMustHave != 2 && updated.getMustHave() == 2) {
                    getHeadData().setMustHaveCount(getHeadData().getMustHaveCount() + 1);
                    getHeadData().setMustHaveTotalPrice(newPrice + getHeadData().getMustHaveTotalPrice());
                } else if (originMustHave == 2 && updated.getMustHave() != 2) {
                    getHeadData().setMustHaveCount(getHeadData().getMustHaveCount() - 1);
                    getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice() - oldPrice);
                } else if (originMustHave == 2 && updated.getMustHave() == 2) {
                    getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice() + deltaPrice);
                }

                getHeadData().setTotalPrice(getHeadData().getTotalPrice() + deltaPrice);
            }

            // 重新排序
            if (updated.getAlreadyHave() == 1) {
                Collections.sort(sets, new ShopListBoughtTimeComparator());
            } else {
                Collections.sort(sets, new ShopListMustHaveComparator());
            }

            update = true;
        }

        return update;
    }

    /**
     * The first real item added clears the sample items and ends sample mode for good, until
     * refresh or reset.
     */
    public synchronized int addItem(List<ShopListItem> sets, ShopListItem newBean) {
        if (isSampleShown()) {
            removeSampleItems();
        }

        this.sampleShown = false;

        sets.add(newBean);

        if (newBean.getAlreadyHave() == 1) {
            Collections.sort(sets, new ShopListBoughtTimeComparator());
        } else {
            Collections.sort(sets, new ShopListMustHaveComparator());
        }

        // Returns the item's index after sorting, not its index at insert time.
        return registerItemCounts(sets, newBean);
    }

    /**
     * Removes only the first item with a matching id. It returns that item's index from before the
     * removal, or -1 when nothing matched.
     */
    public synchronized int removeItem(List<ShopListItem> sets, ShopListItem removed) {
        for (Iterator<ShopListItem> it = sets.iterator(); it != null && it.hasNext(); ) {
            ShopListItem e = it.next();
            if (removed.getId() == e.getId()) {
                // 列表中的索引
                int index = sets.indexOf(e);
                it.remove();

                // Uses the state of the passed-in bean. In moveItem a value of 1 means the bean is
                // leaving the wanted list, so the wanted totals go down.
                if (removed.getAlreadyHave() == 1) {
                    getHeadData().setWantBuyCount(getHeadData().getWantBuyCount() - 1);

                    if (removed.getMustHave() == 2) {
                        getHeadData().setMustHaveCount(getHeadData().getMustHaveCount() - 1);
                        getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice() - removed.getPrice());
                    }

                    getHeadData().setTotalPrice(getHeadData().getTotalPrice() - removed.getPrice());
                }

                return index;
            }
        }

        // 移除失败
        return -1;
    }

    /**
     * Unlike removeItem, the header change here depends on the state of the stored item. The
     * callback gets that item's index from before the removal.
     */
    public synchronized boolean removeItemById(List<ShopListItem> sets, long id, RemoveCallback callback) {
        boolean removed = false;

        for (Iterator<ShopListItem> it = sets.iterator(); it != null && it.hasNext(); ) {
            ShopListItem e = it.next();
            if (id == e.getId()) {
                int index = sets.indexOf(e);
                it.remove();

                if (e.getAlreadyHave() == 0) {
                    getHeadData().setWantBuyCount(getHeadData().getWantBuyCount() - 1);

                    if (e.getMustHave() == 2) {
                        getHeadData().setMustHaveCount(getHeadData().getMustHaveCount() - 1);
                        getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice() - e.getPrice());
                    }

                    getHeadData().setTotalPrice(getHeadData().getTotalPrice() - e.getPrice());
                }

                if (callback != null) {
                    callback.onRemoved(index);
                }

                removed = true;
                break;
            }
        }

        return removed;
    }

    /**
     * Finds the item just added by id and returns its sorted index, or 0 if it was not found.
     * Header totals go up only for wanted items. Example: a wanted must-have item at price 300
     * raises wantBuyCount and mustHaveCount by 1 and both price totals by 300.
     */
    private synchronized int registerItemCounts(List<ShopListItem> sets, ShopListItem inserted) {
        int insertedPos = 0;

        if (inserted != null && sets != null) {
            Iterator<ShopListItem> it = sets.iterator();
            while (it.hasNext()) {
                ShopListItem e = it.next();
                if (e.getId() == inserted.getId()) {

                    if (inserted.getAlreadyHave() == 0) {
                        getHeadData().setWantBuyCount(getHeadData().getWantBuyCount() + 1);

                        if (inserted.getMustHave() == 2) {
                            getHeadData().setMustHaveCount(getHeadData().getMustHaveCount() + 1);
                            getHeadData().setMustHaveTotalPrice(getHeadData().getMustHaveTotalPrice() + inserted.getPrice());
                        }

                        getHeadData().setTotalPrice(getHeadData().getTotalPrice() + inserted.getPrice());
                    }

                    // 返回在列表中的索引（注意：非适配器位置）
                    insertedPos = sets.indexOf(inserted);

                    return insertedPos;
                }
            }
        }

        return insertedPos;
    }

    /**
     * Returns the live list. Changes made through it skip the header bookkeeping, and reading it
     * happens outside this lock.
     */
    public synchronized List<ShopListItem> getWantedList() {
        return wantedList;
    }

    public synchronized List<ShopListItem> getAlreadyHaveList() {
        return alreadyHaveList;
    }

    public synchronized PageData getPageData() {
        return pageData;
    }

    public synchronized ShopHeadData getHeadData() {
        return headData;
    }

    public synchronized boolean isReachedEnd() {
        return reachedEnd;
    }

    /**
     * Sets headData to null, so header-updating methods need refresh before they are used again.
     */
    public synchronized void reset() {
        lastIndex = 0;
        wantedList.clear();
        alreadyHaveList.clear();
        headData = null;
        pageData = null;
        sampleShown = false;
        reachedEnd = false;
    }

    /**
     * Receives the item's index from before it was removed.
     */
    public interface RemoveCallback {
        void onRemoved(int index);
    }

    /**
     * removedIndex is -1 when the item was not found. addedIndex is then 0.
     */
    public interface IndexCallback {
        void onIndexChanged(int removedIndex, int addedIndex);
    }
}
