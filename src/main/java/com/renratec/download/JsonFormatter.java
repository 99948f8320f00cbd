/*
 * Static helpers that append comma-separated runs of items to the caller's StringBuilder and
 * return that same builder for chaining. Separators go only between items, so an empty array or a
 * zero count leaves the builder unchanged.
 */
package com.renratec.download;

public final class JsonFormatter
{
    /**
     * A count of n appends n-1 copies of a decoded unit followed by one '?'. For example, a count
     * of 3 appends two units and then '?'. A zero or negative count appends nothing.
     */
    public static StringBuilder appendPlaceholders( final StringBuilder builder, final int count)
    {
        for (int j = 0; j < count; ++j)
        {
            if (j < count - 1)
            {
                builder.append( StringDecoder.decode( "WEQ="));
            }
            else
            {
                builder.append( '?');
            }
        }
        return builder;
    }

    /**
     * Each value is written as prefix, a decoded opening piece, the value, a closing quote and a
     * decoded suffix. Commas go between entries, and values are inserted as-is with no escaping.
     */
    public static StringBuilder appendQuotedKeyValues( final StringBuilder builder, final String prefix, final String[] values)
    {
        for (int i = 0; i < values.length; ++i)
        {
            final String value = values[i];
            builder.append( prefix);
            builder.append( StringDecoder.decode( "SUo="));
            builder.append( value);
            builder.append( '\"');
            builder.append( StringDecoder.decode( "Wlc="));
            if (i < values.length - 1)
            {
                builder.append( ',');
            }
        }
        return builder;
    }

    /**
     * For values a and b this appends "a","b" with no trailing comma; a null element is written as
     * the text null.
     */
    public static StringBuilder appendQuotedList( final StringBuilder builder, final String[] values)
    {
        for (int k = values.length, i = 0; i < k; ++i)
        {
            builder.append( '\"');
            builder.append( values[i]);
            builder.append( '\"');
            if (i < k - 1)
            {
                builder.append( ',');
            }
        }
        return builder;
    }

    /**
     * Same as appendQuotedList, except the decoded suffix from appendQuotedKeyValues follows each
     * closing quote and comes before the comma.
     */
    public static StringBuilder appendQuotedListWithSuffix( final StringBuilder builder, final String[] values)
    {
        for (int i = 0; i < values.length; ++i)
        {
            final String value = values[i];
            builder.append( '\"');
            builder.append( value);
            builder.append( '\"');
            builder.append( StringDecoder.decode( "Wlc="));
            if (i < values.length - 1)
            {
                builder.append( ',');
            }
        }
        return builder;
    }
}
