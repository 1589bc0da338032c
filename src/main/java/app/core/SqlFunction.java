/*
 * One class plays three roles, chosen by which interface method is called and by mode. As a
 * WaterfallListener built from an interstitial factory and adapter, load creates an interstitial
 * ad with the activity's privacy consents and starts loading it. As a TaskListener with mode 1,
 * apply compiles a query on the given database, binds its arguments and passes the statement on.
 * When built from an event database and context, apply checks whether any event row exists for
 * that context.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacy;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

import persistence.EventDatabase;
import waterfall.LineItemLoadResult;
import waterfall.WaterfallListener;
import sqlite.SqlDatabase;
import functional.TaskListener;
import events.EventContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SqlFunction implements WaterfallListener, TaskListener<Object>, EventDatabase.EventRowCallback {
    public final Object payload;
    public final Object delegate;
    /**
     * payload and delegate hold different types in each mode, and apply casts them according to
     * this value.
     */
    public final int mode;

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(final Object input) {
        switch (mode) {
            case 1 -> {
                final var query = (SimpleSQLiteQuery) payload;
                final var function = (TaskListener<Object>) delegate;
                final var stmt = ((SqlDatabase) input).compileStatement(query.sql);
                for (int i = 0; i < query.bindArgs.size(); i++) {
                    // SQLite parameters are numbered from 1, so list index 0 binds ?1 and index 2
                    // binds ?3.
                    final int param = i + 1;
                    Object arg = query.bindArgs.get(i);
                    if (arg == null) {
                        stmt.bindNull(param);
                    } else if (arg instanceof Long l) {
                        stmt.bindLong(param, l);
                    } else if (arg instanceof Double d) {
                        stmt.bindDouble(param, d);
                    } else if (arg instanceof String s) {
                        stmt.bindString(param, s);
                    } else if (arg instanceof byte[] b) {
                        stmt.bindBlob(param, b);
                    }
                }
                // The wrapped function gets the bound statement and decides how to run it.
                return function.apply(stmt);
            }
            default -> {
                final var self = (EventDatabase) payload;
                final var eventContext = (EventContext) delegate;
                final var database = (SQLiteDatabase) input;
                final Long contextId = self.getContextId(database, eventContext);
                // With no stored id for the context no row can match, so false is returned without
                // a query.
                if (contextId == null) {
                    return Boolean.FALSE;
                }
                final String sql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
                final String[] args = {contextId.toString()};
                // The cursor is closed on exit, and moveToNext is true exactly when at least one
                // row came back.
                try (var c = self.getReadableDatabase().rawQuery(sql, args)) {
                    return c.moveToNext();
                }
            }
        }
    }

    @Override
    public void load(LineItemLoadResult loadResult, Map extras) {
        final InterstitialAdapterFactory self = (InterstitialAdapterFactory) payload;
        final IMediationAdAdapter adapter = (IMediationInterstitialAdapter) delegate;
        Objects.requireNonNull(self);
        final HashMap parameters = new HashMap<>(extras);
        // Consents are read from the activity on every load, not cached.
        final Map<DataPrivacyLaw, ConsentStatus> privacy = DataPrivacy.getConsents(self.activity);
        final var config = new MediationAdapterConfiguration(parameters, privacy);
        final var ad = (IMediationInterstitialAd) adapter.createAd(self.activity, config);
        // The ad is given to its own callback, which stores it once loading succeeds.
        ad.load(new InterstitialLoadCallback(loadResult, ad));
    }

    public SqlFunction(InterstitialAdapterFactory factory, IMediationInterstitialAdapter adapter) {
        this.mode = 0;
        this.payload = factory;
        this.delegate = adapter;
    }

    public SqlFunction(EventDatabase database, EventContext eventContext) {
        this.mode = 2;
        this.payload = database;
        this.delegate = eventContext;
    }
}
