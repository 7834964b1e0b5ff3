/*
 * Runs a Kotlin function block only when every argument is non-null, and returns its result. If
 * any argument is null, the block is not called and null is returned.
 */
package com.pritatra.newslibrary.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LetUtils {
    @NotNull
    public static final LetUtils instance = new LetUtils();

    private LetUtils() {
    }

    @Nullable
    public final <T1, T2, R> R ifNonNull(@Nullable T1 first, @Nullable T2 second, @NotNull kotlin.jvm.functions.Function2<? super T1, ? super T2, ? extends R> block) {
        // A block that itself returns null looks the same to the caller as a skipped block.
        return (R)(first != null && second != null ? block.invoke(first, second) : null);
    }

    @Nullable
    public final <T1, T2, T3, R> R ifNonNull(@Nullable T1 first, @Nullable T2 second, @Nullable T3 third, @NotNull kotlin.jvm.functions.Function3<? super T1, ? super T2, ? super T3, ? extends R> block) {
        return (R)(first != null && second != null && third != null ? block.invoke(first, second, third) : null);
    }
}
