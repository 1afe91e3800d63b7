/*
 * Each instance is bound to one activity and one kind when it is built, and invoke switches on
 * that kind, so one class serves as several lazy values and refresh callbacks. The kind never
 * changes after construction, so a given instance always yields the same sort of result.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.adapter.ArchiveOperatePagingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lazy value source for the archive screen. Kind 0 builds the paging adapter and kinds 2 to 6 read
 * intent extras. Kinds 1 and 7, and any other value, refresh the adapter and return Unit.
 */
public final class ArchiveOperateProvider implements Function0 {
    public final int kind;
    public final ArchiveOperateActivity activity;

    public ArchiveOperateProvider(ArchiveOperateActivity activity, int kind) {
        super();
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                // The adapter gets the activity's click and long-click handlers.
                return new ArchiveOperatePagingAdapter(new ArchiveItemClickHandler(activity), new ArchiveItemLongClickHandler(activity));
            }

            // Returns Unit so the provider fits where a Kotlin callback with no result is
            // expected, after asking the adapter to reload its pages.
            case 1: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                activity.getAdapter().refresh();
                return Unit.INSTANCE;
            }

            case 2: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                // getStringExtra gives null when the intent has no "gameId", so users of this
                // value must accept null.
                String value = activity.getIntent().getStringExtra("gameId");
                return value;
            }


            case 3: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                String value = activity.getIntent().getStringExtra("emuCore");
                return value;
            }

            case 4: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                // Falls back to 0 when "emuId" is absent; the int is boxed to Integer because
                // invoke returns Object.
                int value = activity.getIntent().getIntExtra("emuId", 0);
                return value;
            }

            case 5: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                String value = activity.getIntent().getStringExtra("title");
                return value;
            }

            case 6: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                // Falls back to false when "load_archive" is absent, and is boxed to Boolean for
                // the Object result.
                boolean value = activity.getIntent().getBooleanExtra("load_archive", false);
                return value;
            }

            case 7: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                activity.getAdapter().refresh();
                return Unit.INSTANCE;
            }

            // Any kind outside 0 to 7 behaves the same as kinds 1 and 7.
            default: {
                final int flag = ArchiveOperateActivity.DEFAULT_FLAG;
                activity.getAdapter().refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
