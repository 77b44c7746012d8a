/*
 * Wraps a Joda DateTimeZone and memoizes its name key, offset and standard offset per block of
 * 2^32 ms. getInfo maps an instant's block to a slot in a fixed-size, direct-mapped array. On a
 * miss it builds a linked chain of Info nodes: one at the block start, then one per transition
 * inside the block. The three lookup overrides walk that chain, while isFixed and the transition
 * queries go to the wrapped zone uncached.
 */
package df;

import org.joda.time.DateTimeZone;

public final class CachedDateTimeZone extends DateTimeZone {

    /**
     * Shared by all instances; it is the slot count minus one, applied with & in place of a
     * modulo.
     */
    public static final int infoCacheMask;

    /**
     * Skipped by Java serialization as transient; each slot holds the chain of the last block that
     * hashed there.
     */
    public final transient Info[] infoCache;
    public final DateTimeZone zone;

    static
    {
        Integer num = null;
        // A SecurityException while reading the property leaves num null, so the default of 512
        // applies.
        try {
            num = Integer.getInteger("org.joda.time.tz.CachedDateTimeZone.size");

        } catch (SecurityException unused) {
        }
        int size = 0;
        if (num == null) {
            size = 512;
        }
        else {
            // round the configured size up to a power of two
            int intValue = num.intValue() - 1;
            // Counts the bits of the configured value minus one. For example, 100 gives 99, which
            // reaches zero after 7 shifts, so size is 1<<7 = 128 and the mask is 127. Any value of
            // 1 or less gives a single slot.
            while (intValue > 0) {
                size++;
                intValue >>= 1;
            }

            size = 1 << size;
        }

        infoCacheMask = size - 1;
    }

    public CachedDateTimeZone(DateTimeZone zone) {

        super(zone.getID());
        this.infoCache = new Info[CachedDateTimeZone.infoCacheMask + 1];
        this.zone = zone;
    }

    // Returns the cached chain of periods for the 2^32 ms block holding the instant, building it on a miss.
    public final Info getInfo(long millisInstant) {

        // The high 32 bits number the block; >> is arithmetic, so negative instants get negative
        // block numbers. With mask 511, instant 0x2_0000_0010 is block 2 in slot 2, and block 514
        // would share that slot.
        int period = (int)(millisInstant >> 32);

        int index = CachedDateTimeZone.infoCacheMask & period;
        Info[] cache = this.infoCache;
        Info entry = cache[index];
        // A slot may hold another block's chain, so the head's block must match before the chain
        // is reused.
        if (entry == null || (int)(entry.periodStart >> 32) != period) {
            long millis = millisInstant & ~0xffffffffL;
            DateTimeZone zone = this.zone;
            // The head starts at the block start even when no transition falls there, so every
            // instant in the block has a covering node.
            entry = new Info(millis, zone);
            long end = 0xffffffffL | millis;
            Info entry2 = entry;
            while (true) {
                long m = zone.nextTransition(millis);
                // Stops once zone.nextTransition no longer advances or moves past the block end, so the chain
                // holds only steps inside this block.
                if (m == millis || m > end) {
                    break;
                }

                entry2.nextInfo = new Info(m, zone);
                entry2 = entry2.nextInfo;
                millis = m;
            }

            cache[index] = entry;
        }

        return entry;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof CachedDateTimeZone) {
            // Equality depends only on the wrapped zones; hashCode below hashes the same zone to
            // stay consistent.
            return this.zone.equals(((CachedDateTimeZone)obj).zone);
        }

        return false;
    }

    @Override
    public final String getNameKey(long millisInstant) {

        return getInfo(millisInstant).getNameKey(millisInstant);
    }

    @Override
    public final int getOffset(long millisInstant) {

        return getInfo(millisInstant).getOffset(millisInstant);
    }

    @Override
    public final int hashCode() {

        return this.zone.hashCode();
    }

    @Override
    public final int getStandardOffset(long millisInstant) {

        return getInfo(millisInstant).getStandardOffset(millisInstant);
    }

    @Override
    public final boolean isFixed()
    {
        // Not cached: this call and both transition queries ask the wrapped zone every time.
        return this.zone.isFixed();
    }

    @Override
    public final long nextTransition(long millisInstant) {

        return this.zone.nextTransition(millisInstant);
    }

    @Override
    public final long previousTransition(long millisInstant)
    {
        return this.zone.previousTransition(millisInstant);
    }

    /**
     * A node in a chain ordered by periodStart. The name key and offsets are computed lazily from the
     * node's own start, with null or MIN_VALUE meaning not yet computed.
     */
    public static final class Info {

        public Info nextInfo;
        public String nameKey;
        public int offset = Integer.MIN_VALUE;
        public int standardOffset = Integer.MIN_VALUE;
        public final long periodStart;
        public final DateTimeZone zoneRef;

        public Info(long start, DateTimeZone zone) {

            this.periodStart = start;
            this.zoneRef = zone;
        }

        public final String getNameKey(long millisInstant) {

            Info entry = this.nextInfo;
            // Recurses forward while the next node starts at or before the instant, so the last
            // such node answers. An instant exactly on a transition gets the later node's values.
            if (entry != null && millisInstant >= entry.periodStart) {
                return entry.getNameKey(millisInstant);
            }

            if (this.nameKey == null) {
                this.nameKey = this.zoneRef.getNameKey(this.periodStart);
            }

            return this.nameKey;
        }

        public final int getOffset(long millisInstant) {

            Info entry = this.nextInfo;
            if (entry != null && millisInstant >= entry.periodStart) {
                return entry.getOffset(millisInstant);
            }

            if (this.offset == Integer.MIN_VALUE) {
                // Asked at periodStart rather than at the query instant; this holds because no
                // transition lies between this node's start and the next node's start.
                this.offset = this.zoneRef.getOffset(this.periodStart);
            }

            return this.offset;
        }

        public final int getStandardOffset(long millisInstant) {

            Info entry = this.nextInfo;
            if (entry != null && millisInstant >= entry.periodStart) {
                return entry.getStandardOffset(millisInstant);
            }

            if (this.standardOffset == Integer.MIN_VALUE) {
                this.standardOffset = this.zoneRef.getStandardOffset(this.periodStart);
            }

            return this.standardOffset;
        }
    }
}
