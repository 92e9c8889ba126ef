/*
 * Runs Main against a local MySQL database and reads the task table back over JDBC to check its
 * rows. Each test opens its own connection through connect, closed by try-with-resources, after
 * Main.main has set up the table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.Test;

public class MainTest {
    private static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/test", "root", "changeme");
    }

    @Test
    public void mainResetsTheTableAndWritesTheNineTasks() throws SQLException {
        // Calling main twice checks that a rerun resets the table instead of appending; the final
        // assertFalse rejects any tenth row.
        Main.main(new String[0]);
        Main.main(new String[0]);
        String[] tasks = {"to buy some food", "to read some new", "to compilate this program",
                "to become a java programmer", "to write my diploma", "go abroad",
                "go travel around the world", "sleep almost 10 hours", "surf 4chan board"};
        boolean[] done = {false, false, true, true, true, true, true, false, false};
        try (Connection con = connect(); Statement statement = con.createStatement();
             ResultSet rows = statement.executeQuery("SELECT taskId, task, process FROM task ORDER BY taskId")) {
            for (int i = 0; i < tasks.length; i++) {
                assertTrue(rows.next());
                // Ids are expected to restart at 1 on each run, so row i has id i + 1.
                assertEquals(i + 1, rows.getInt("taskId"));
                assertEquals(tasks[i], rows.getString("task"));
                assertEquals(done[i], rows.getBoolean("process"));
            }
            assertFalse(rows.next());
        }
    }

    @Test
    public void insertTaskStoresQuotesAndBackslashVerbatim() throws SQLException {
        Main.main(new String[0]);
        // Holds an apostrophe, double quotes and one backslash, which would break a naively
        // concatenated SQL literal.
        String task = "it's \"done\" \\ now";
        try (Connection con = connect(); Statement statement = con.createStatement()) {
            new Main.StatementExecutor(statement).insertTask(task, true);
            // Descending order with LIMIT 1 fetches the newest row, the one just inserted.
            try (ResultSet rows = statement.executeQuery("SELECT task, process FROM task ORDER BY taskId DESC LIMIT 1")) {
                assertTrue(rows.next());
                assertEquals(task, rows.getString("task"));
                assertTrue(rows.getBoolean("process"));
            }
        }
    }
}
