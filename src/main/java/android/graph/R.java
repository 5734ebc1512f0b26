package android.graph;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020121;
    }
    public static final class id {
        public static final int BarGraph=0x7f0b00ed;
        public static final int PieGraph=0x7f0b00ee;
        public static final int ScatterGraph=0x7f0b00ef;
        public static final int lineGraph=0x7f0b00ec;
    }
    public static final class layout {
        public static final int main=0x7f03002f;
    }
    public static final class string {
        public static final int app_name=0x7f0c0014;
        public static final int hello=0x7f0c0042;
    }
}
