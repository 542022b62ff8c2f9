package app.dao;

import C6.ContinuationImpl;

import app.cache.dao.RecordWriter;

import app.content.MediaItem;

import app.history.HistoryLoadContinuation;

/**
 * Each method takes a continuation as its last argument.
 */
public interface HistoryDao extends RecordWriter {
    Object loadHistory(MediaItem arg, HistoryLoadContinuation arg2);

    Object saveHistory(String arg, ContinuationImpl arg2);
}
