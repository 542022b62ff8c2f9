/*
 * Keeps the suspended state of SyncDao.syncReportTypes: a Role list, an iterator over it, the
 * current Role and a long count sit beside the dao. invokeSuspend stores the resumed value, sets
 * the sign bit of state and re-enters syncReportTypes with null items and itself.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.models.Role;

import java.util.Iterator;
import java.util.List;

public final class SyncReportTypesContinuation extends ContinuationImpl {
    public SyncDao dao;
    public List<Role> items;
    public Iterator<Role> iterator;
    public Role item;
    public long count;
    public Object result;
    public int state;
    public final SyncDao owner;

    public SyncReportTypesContinuation(SyncDao syncDao, Continuation continuation) {
        super(continuation);
        this.owner = syncDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return SyncDao.syncReportTypes(this.owner, null, this);
    }
}
