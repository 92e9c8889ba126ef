/*
 * Connects to a local MySQL database, recreates the task table from scratch and fills it with nine
 * sample rows. main opens one connection and one Statement, runs the table definition on that
 * Statement, then hands it to the nested StatementExecutor. The executor reaches the same
 * connection through getConnection to prepare each insert. Any SQLException skips the remaining
 * inserts and is logged, and the finally block closes the statement before the connection.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {
    public static void main(String[] args) {
        Connection con = null;
        Statement statement = null;
        String url = "jdbc:mysql://localhost:3306/test";
        String user = "root";
        String password = "changeme";
        try {
            con = DriverManager.getConnection(url, user, password);
            statement = con.createStatement();
            // Dropping the table first lets the program be rerun, since the CREATE would fail if
            // the table already existed.
            statement.execute("DROP TABLE IF EXISTS task");
            // taskId is filled by AUTO_INCREMENT, so the inserts name only the task and process
            // columns.
            statement.execute("CREATE TABLE `test`.`task` (\n" +
                    "  `taskId` INTEGER UNSIGNED NOT NULL AUTO_INCREMENT,\n" +
                    "  `task` VARCHAR(256) NOT NULL DEFAULT '',\n" +
                    "  `process` BOOLEAN NOT NULL DEFAULT 0,\n" +
                    "  PRIMARY KEY(`taskId`)\n" +
                    ")\n" +
                    "ENGINE = InnoDB;\n");
            // The executor keeps this Statement, so it must stay open until every insert has run.
            StatementExecutor executor=new StatementExecutor(statement);
            executor.insertTask("to buy some food",false);
            executor.insertTask("to read some new",false);
            executor.insertTask("to compilate this program",true);
            executor.insertTask("to become a java programmer",true);
            executor.insertTask("to write my diploma",true);
            executor.insertTask("go abroad",true);
            executor.insertTask("go travel around the world",true);
            executor.insertTask("sleep almost 10 hours",false);
            executor.insertTask("surf 4chan board",false);
        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(Main.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);

        } finally {
            try {
                // The null checks cover a failure in getConnection or createStatement before these
                // variables are assigned.
                if (statement != null) {
                    statement.close();
                }

                if (con != null) {
                    con.close();
                }
            } catch (SQLException ex) {
                Logger lgr = Logger.getLogger(Main.class.getName());
                lgr.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }
    static class StatementExecutor{
        private Statement statement;
        StatementExecutor(Statement statement){
            this.statement=statement;
        }
        /**
         * Each call prepares, runs and closes its own PreparedStatement on the executor's
         * connection. done is stored in the process column, so insertTask("go abroad", true)
         * writes process = 1.
         */
        public void insertTask(String task, boolean done) throws SQLException {
            // bind values instead of concatenating them into the SQL text
            try (PreparedStatement insert = statement.getConnection()
                    .prepareStatement("INSERT INTO task(task, process) VALUES(?,?)")) {
                insert.setString(1, task);
                insert.setBoolean(2, done);
                insert.executeUpdate();
            }
        }
    }
}
