/*
 * Maps ConflictPolicy.Action ordinals to case numbers in two tables that the static initializer
 * fills on first use of the class. The tables number the constants in opposite orders: the first
 * has REPLACE 1 and IGNORE 2, the second IGNORE 1 and REPLACE 2, so one cannot stand in for the
 * other.
 */
package com.bytedance.ies.bullet.core.conflict;

/* Ordinal lookup tables used by two switch statements over ConflictPolicy.Action. */
public final class ConflictPolicySwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action = new int[ConflictPolicy.Action.values().length];
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action$;

    static {
        $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action[ConflictPolicy.Action.REPLACE.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action[ConflictPolicy.Action.IGNORE.ordinal()] = 2;
        // Any Action constant other than these two reads 0 in both tables.
        $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action$ = new int[ConflictPolicy.Action.values().length];
        $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action$[ConflictPolicy.Action.IGNORE.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$core$conflict$policy$ConflictPolicy$Action$[ConflictPolicy.Action.REPLACE.ordinal()] = 2;
    }
}
