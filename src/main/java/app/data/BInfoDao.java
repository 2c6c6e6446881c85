/*
 * Declares the Room data access interface for the BInfo table: a bulk insert, an unfiltered
 * select, selects by position and by bid, clearing the table, and a single-row delete.
 * BInfoDaoImpl supplies the statement binding and cursor reading.
 */
package app.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.zalsaren.yspmy.db.base.BaseDao;
import com.zalsaren.yspmy.model.data.bean.BInfo;

import java.util.List;

@Dao
public interface BInfoDao extends BaseDao<BInfo> {

    /**
     * With REPLACE, an incoming row whose key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BInfo> infos);

    @Query("select * from BInfo")
    List<BInfo> getAll();

    @Query("select * from BInfo where position == :position")
    List<BInfo> getByPosition(int position);
    @Query("select * from BInfo where bid == :bid")
    List<BInfo> getById(long bid);

    @Query("DELETE FROM BInfo")
    void deleteAll();

    /**
     * Returns the number of rows removed, which is 0 when no row matches.
     */
    @Delete
    int deleteItem(BInfo info);

}
