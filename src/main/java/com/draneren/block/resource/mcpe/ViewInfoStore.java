/*
 * Records, per RecyclerView ViewHolder, the item animator info captured around a layout pass, and
 * later sorts each holder into an animation case; a map from long ids to holders sits alongside.
 * Each InfoRecord carries flag bits set by the add methods: 1 by addToDisappearedInLayout, 2 by
 * addAppearedInfo, 4 by addPreInfo and 8 by addPostLayoutInfo. The pop methods take single infos
 * out early, and process drains every remaining record to a ProcessCallback. Records come from a
 * shared pool and return to it when pop, process or removeViewHolder removes them; clear drops
 * them without returning them.
 */
package com.draneren.block.resource.mcpe;

import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pools;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;

public class ViewInfoStore {
    final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new SimpleArrayMap<>();
    final LongSparseArray<RecyclerView.ViewHolder> holderById = new LongSparseArray<>();

    /**
     * Returns null when the holder has no record or the bit is unset, and a flag other than 4 or 8
     * throws only when the record has that bit. The record is dropped once neither 4 nor 8
     * remains, even if 1 or 2 are set: flags 13 (1|4|8) become 9 after popping 4, then 1 after
     * popping 8, and the record is recycled.
     */
    private RecyclerView.ItemAnimator.ItemHolderInfo popFlagged(RecyclerView.ViewHolder viewHolder, int flag) {
        RecyclerView.ItemAnimator.ItemHolderInfo info = null;
        int index = this.infoMap.indexOfKey(viewHolder);
        if (index >= 0) {
            InfoRecord record = this.infoMap.valueAt(index);
            if (record != null && (record.flags & flag) != 0) {
                record.flags &= ~flag;
                if (flag == 4) {
                    info = record.preInfo;
                } else if (flag == 8) {
                    info = record.postInfo;
                } else {
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                if ((record.flags & 12) == 0) {
                    this.infoMap.removeAt(index);
                    InfoRecord.recycle(record);
                }
            }
        }
        return info;
    }

    public RecyclerView.ViewHolder getHolderById(long id) {
        return this.holderById.get(id);
    }

    public void clear() {
        this.infoMap.clear();
        this.holderById.clear();
    }

    public void putHolderById(long id, RecyclerView.ViewHolder holder) {
        // An id already present is mapped to the new holder.
        this.holderById.put(id, holder);
    }

    // Hands every tracked holder to the callback according to its flags, then recycles its record.
    public void process(ProcessCallback callback) {
        // Walks backwards so removeAt never shifts an index still to be visited.
        for (int i = this.infoMap.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder viewHolder = this.infoMap.keyAt(i);
            InfoRecord record = this.infoMap.removeAt(i);
            // Checks are ordered and the first match wins, so a record both disappeared and
            // appeared (3) is ignored. Any other record with bit 1 is treated as disappeared, or
            // ignored when it lacks pre info.
            if ((record.flags & 3) == 3) {
                callback.processIgnored(viewHolder);
            } else if ((record.flags & 1) != 0) {
                if (record.preInfo == null) {
                    callback.processIgnored(viewHolder);
                } else {
                    callback.processDisappeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & 14) == 14) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & 12) == 12) {
                callback.processPersistent(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & 4) != 0) {
                callback.processDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & 8) != 0) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & 2) != 0) {
                // appeared only before layout: nothing to report
            }
            InfoRecord.recycle(record);
        }
    }

    public boolean isDisappearing(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.get(viewHolder);
        return record != null && (record.flags & 1) != 0;
    }

    public void addPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        // Overwrites any earlier pre info, including one from addAppearedInfo.
        record.preInfo = info;
        record.flags |= 4;
    }

    public void drainRecordPool() {
        InfoRecord.drainPool();
    }

    public void addAppearedInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.flags |= 2;
        // Also overwrites preInfo, the field shared with addPreInfo.
        record.preInfo = info;
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(RecyclerView.ViewHolder viewHolder) {
        return popFlagged(viewHolder, 4);
    }

    public void addPostLayoutInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(RecyclerView.ViewHolder viewHolder) {
        return popFlagged(viewHolder, 8);
    }

    public boolean isPreLayoutTracked(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.get(viewHolder);
        return record != null && (record.flags & 4) != 0;
    }

    public void addToDisappearedInLayout(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.flags |= 1;
    }

    public void removeFromDisappearedInLayout(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.get(viewHolder);
        if (record != null) {
            // Clears only the disappeared bit and keeps the record.
            record.flags &= ~1;
        }
    }

    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Linear scan of the id map; only the first entry holding this holder is removed.
        for (int i = this.holderById.size() - 1; i >= 0; i--) {
            if (holder == this.holderById.valueAt(i)) {
                this.holderById.removeAt(i);
                break;
            }
        }
        InfoRecord record = this.infoMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * Detaching clears only the disappeared bit; pre and post info stay.
     */
    public void onViewDetached(RecyclerView.ViewHolder viewHolder) {
        removeFromDisappearedInLayout(viewHolder);
    }

    public interface ProcessCallback {
        void processIgnored(RecyclerView.ViewHolder holder);

        void processDisappeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processAppeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistent(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    static class InfoRecord {
        /**
         * Static, so all stores share it; releases beyond 20 are not kept.
         */
        static Pools.Pool<InfoRecord> recycledPool = new Pools.SimplePool<InfoRecord>(20);
        int flags;
        RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        private InfoRecord() {
        }

        static InfoRecord obtain() {
            InfoRecord acquire = recycledPool.acquire();
            // A pooled record comes back with flags 0 and null infos because recycle reset it.
            return acquire == null ? new InfoRecord() : acquire;
        }

        static void recycle(InfoRecord record) {
            // Every field is reset before release so obtain hands out a blank record.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            recycledPool.release(record);
        }

        static void drainPool() {
            // Empties the pool so the records it held can be garbage collected.
            while (recycledPool.acquire() != null) {
            }
        }
    }
}
