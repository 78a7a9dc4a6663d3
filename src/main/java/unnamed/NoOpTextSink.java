/*
 * TextSink that drops every message; ConsoleLogger uses it outside debug runs.
 */
package unnamed;

class NoOpTextSink implements TextSink {
    final ConsoleLogger owner;

    NoOpTextSink(ConsoleLogger consoleLogger) {
        owner = consoleLogger;
    }

    @Override
    public void print(String str) {

    }

}
