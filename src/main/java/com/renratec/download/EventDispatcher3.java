/*
 * Sends every logging call to a list of EventLogger3 targets and is itself an EventLogger3, so it
 * can stand in wherever one logger is expected. Each forwarding method walks the list while
 * holding the list's own lock. During the walk it drops null entries and makes the same call on
 * the remaining loggers in insertion order. add registers each target at most once.
 */
package com.renratec.download;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class EventDispatcher3 implements EventLogger3
{
    /**
     * The synchronized wrapper locks on itself, so the synchronized(loggers) blocks below share
     * that lock and iteration cannot overlap with add. The list is public, so entries put in
     * directly skip add's null check; each walk removes any nulls it meets.
     */
    public final List<EventLogger3> loggers = Collections.synchronizedList(new LinkedList<EventLogger3>(  ));

    @Override
    public final void flush(  )
    {
        synchronized (this.loggers)
        {
            // Nulls are removed through the iterator, which avoids the
            // ConcurrentModificationException that removing through the list mid-walk would raise.
            // For example, [A, null, B] calls A.flush and B.flush and leaves [A, B].
            for (final Iterator<EventLogger3> i = this.loggers.iterator(); i.hasNext( );)
            {
                final EventLogger3 eventLogger = i.next( );
                if (eventLogger == null)
                {
                    i.remove( );
                }
                else
                {
                    // If a logger throws, the exception leaves this method and the loggers after
                    // it are not called.
                    eventLogger.flush( );
                }
            }
        }
    }

    @Override
    public final void logInfo( long time, long thread, String source, String message)
    {
        synchronized (this.loggers)
        {
            for (final Iterator<EventLogger3> i = this.loggers.iterator(); i.hasNext( );)
            {
                final EventLogger3 eventLogger = i.next( );
                if (eventLogger == null)
                {
                    i.remove( );
                }
                else
                {
                    // Every live logger gets the same time, thread, source and message, unchanged.
                    eventLogger.logInfo( time, thread, source, message);
                }
            }
        }
    }

    @Override
    public final void logEvent( long thread, String source, String message)
    {
        synchronized (this.loggers)
        {
            for (final Iterator<EventLogger3> i = this.loggers.iterator(); i.hasNext( );)
            {
                final EventLogger3 eventLogger = i.next( );
                if (eventLogger == null)
                {
                    i.remove( );
                }
                else
                {
                    // Same walk as flush, forwarding the thread, source and message.
                    eventLogger.logEvent( thread, source, message);
                }
            }
        }
    }

    /**
     * Ignores null. Duplicates are found by identity (==), not equals, so two distinct but equal
     * loggers are both kept, while adding A twice leaves a single A.
     */
    public final void add( final EventLogger3 eventLogger)
    {
        if (eventLogger == null)
        {
            return;
        }
        synchronized (this.loggers)
        {
            // Holding the lock across both the check and the add means two threads cannot both
            // pass the check and insert the same logger.
            for (final EventLogger3 element : this.loggers)
            {
                if (element != null)
                {
                    if (element == eventLogger)
                    {
                        return;
                    }
                }
            }
            this.loggers.add( eventLogger);
        }
    }

    @Override
    public final void logMessage( String thread, String message)
    {
        synchronized (this.loggers)
        {
            for (final Iterator<EventLogger3> i = this.loggers.iterator(); i.hasNext( );)
            {
                final EventLogger3 eventLogger = i.next( );
                if (eventLogger == null)
                {
                    i.remove( );
                }
                else
                {
                    // Same walk; this method takes the thread as a String rather than a long.
                    eventLogger.logMessage( thread, message);
                }
            }
        }
    }

    @Override
    public final void logError( long time, long thread, String source, String message)
    {
        synchronized (this.loggers)
        {
            for (final Iterator<EventLogger3> i = this.loggers.iterator(); i.hasNext( );)
            {
                final EventLogger3 eventLogger = i.next( );
                if (eventLogger == null)
                {
                    i.remove( );
                }
                else
                {
                    // Same walk as logInfo, forwarding the error arguments unchanged.
                    eventLogger.logError( time, thread, source, message);
                }
            }
        }
    }

    @Override
    public final void logWarning( long time, long thread, String source, String message)
    {
        synchronized (this.loggers)
        {
            for (final Iterator<EventLogger3> i = this.loggers.iterator(); i.hasNext( );)
            {
                final EventLogger3 eventLogger = i.next( );
                if (eventLogger == null)
                {
                    i.remove( );
                }
                else
                {
                    // Same walk as logInfo, forwarding the warning arguments unchanged.
                    eventLogger.logWarning( time, thread, source, message);
                }
            }
        }
    }

    public EventDispatcher3(  )
    {
    }
}
