package b8;

public interface b_2 {
    /**
     * A shared default that returns null for every request.
     */
    b_2 a = new b_2() {
        @Override
        public a0_2 a(e0_2 request, c0_2 handler) {
            return null;
        }
    };

    public a0_2 a(e0_2 request, c0_2 handler);
}
