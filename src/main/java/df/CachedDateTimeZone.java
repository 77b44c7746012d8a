package df;

import org.joda.time.DateTimeZone;

/**
 * Lookups go through a fixed-size table of per-block chains. Equality and hash delegate to the
 * wrapped zone, so two caches over equal zones are equal.
 */
public final class CachedDateTimeZone extends DateTimeZone {

    public static final int z;

    public final transient a_3[] y;
    public final DateTimeZone x;

    static
    {
        Integer num = null;
        try {
            // Under a restrictive security manager getInteger throws SecurityException. That is
            // swallowed and the table falls back to 512 slots.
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
            // Counts the bits of size-1, e.g. 1000 gives 999, 10 bits, 1024 slots. 512 stays 512,
            // and 1 or less gives a single slot.
            while (intValue > 0) {
                size++;
                intValue >>= 1;
            }

            size = 1 << size;
        }

        // This is a mask, the table length minus one, which works as a modulus only because the
        // length is a power of two.
        z = size - 1;
    }

    public CachedDateTimeZone(DateTimeZone zone) {

        super(zone.getID());
        this.y = new a_3[CachedDateTimeZone.z + 1];
        this.x = zone;
    }

    // Returns the cached chain of periods for the 2^32 ms block holding the instant, building it on a miss.
    public final a_3 q(long millisInstant) {

        // The arithmetic shift gives negative instants their own blocks. Each block spans 2^32 ms,
        // about 49.7 days.
        int period = (int)(millisInstant >> 32);

        // Different blocks can share a slot, so the stored start is compared with period below and
        // a collision rebuilds the chain instead of returning the wrong one.
        int index = CachedDateTimeZone.z & period;
        a_3[] cache = this.y;
        a_3 entry = cache[index];
        if (entry == null || (int)(entry.a >> 32) != period) {
            // Example: instant 0x1_2345_6789 has block start 0x1_0000_0000 and end 0x1_FFFF_FFFF.
            long millis = millisInstant & ~0xffffffffL;
            DateTimeZone zone = this.x;
            entry = new a_3(millis, zone);
            long end = 0xffffffffL | millis;
            a_3 entry2 = entry;
            while (true) {
                long m = zone.nextTransition(millis);
                // Stops once zone.nextTransition no longer advances or moves past the block end, so the chain
                // holds only steps inside this block.
                if (m == millis || m > end) {
                    break;
                }

                entry2.c = new a_3(m, zone);
                entry2 = entry2.c;
                millis = m;
            }

            // The whole chain is built before it is stored, replacing whatever the slot held.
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
            return this.x.equals(((CachedDateTimeZone)obj).x);
        }

        return false;
    }

    @Override
    public final String getNameKey(long millisInstant) {

        return q(millisInstant).a(millisInstant);
    }

    @Override
    public final int getOffset(long millisInstant) {

        return q(millisInstant).b(millisInstant);
    }

    @Override
    public final int hashCode() {

        return this.x.hashCode();
    }

    @Override
    public final int getStandardOffset(long millisInstant) {

        return q(millisInstant).c(millisInstant);
    }

    @Override
    public final boolean isFixed()
    {
        return this.x.isFixed();
    }

    @Override
    public final long nextTransition(long millisInstant) {

        return this.x.nextTransition(millisInstant);
    }

    @Override
    public final long previousTransition(long millisInstant)
    {
        return this.x.previousTransition(millisInstant);
    }

    /**
     * A node in a chain ordered by start a. The values d, e and f are computed lazily from the
     * node's own start, with null or MIN_VALUE meaning not yet computed.
     */
    public static final class a_3 {

        public a_3 c;
        public String d;
        public int e = Integer.MIN_VALUE;
        public int f = Integer.MIN_VALUE;
        public final long a;
        public final DateTimeZone b;

        public a_3(long start, DateTimeZone zone) {

            this.a = start;
            this.b = zone;
        }

        public final String a(long millisInstant) {

            a_3 entry = this.c;
            // Walks forward to the last node whose start is not after the instant, so the cost
            // grows with the number of nodes in the block.
            if (entry != null && millisInstant >= entry.a) {
                return entry.a(millisInstant);
            }

            if (this.d == null) {
                this.d = this.b.getNameKey(this.a);
            }

            return this.d;
        }

        public final int b(long millisInstant) {

            a_3 entry = this.c;
            if (entry != null && millisInstant >= entry.a) {
                return entry.b(millisInstant);
            }

            // If the real result is Integer.MIN_VALUE it is recomputed on every call. That costs
            // time but gives the same value.
            if (this.e == Integer.MIN_VALUE) {
                this.e = this.b.getOffset(this.a);
            }

            return this.e;
        }

        public final int c(long millisInstant) {

            a_3 entry = this.c;
            if (entry != null && millisInstant >= entry.a) {
                return entry.c(millisInstant);
            }

            if (this.f == Integer.MIN_VALUE) {
                this.f = this.b.getStandardOffset(this.a);
            }

            return this.f;
        }
    }
}
