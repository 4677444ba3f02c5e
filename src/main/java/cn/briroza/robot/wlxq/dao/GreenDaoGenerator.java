/*
 * Run as a standalone program to produce entity and DAO source files from a schema. main builds a
 * version 1 schema for the package given to the Schema constructor. It adds three entities,
 * HistoryStory, TagContentDB and MusicItem, then writes all generated sources into one fixed
 * directory. Within each entity, properties are numbered in the order they are added, and that
 * number becomes the column index the generated DAO reads and binds, as HistoryStoryDao shows with
 * FID at 0 and USER at 10.
 */
package cn.briroza.robot.wlxq.dao;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreenDaoGenerator {

    public static void main(String[] args) throws Exception {
        // The first argument is the schema version. Changing the tables generally calls for a
        // higher number so that existing databases are upgraded.
        Schema schema = new Schema(1, "com.example.altemex.test.dao");

        createHistoryStory(schema);
        createTableTag(schema);
        createTablMusic(schema);

        new DaoGenerator().generateAll(schema, "D:/work place/test/app/src/main/java");
    }

    private static void createHistoryStory(Schema schema) {
        Entity story = schema.addEntity("HistoryStory");
        story.setTableName("HistoryStory");
        // A not-null long primary key becomes a primitive long field and an INTEGER PRIMARY KEY
        // column. Every other property stays nullable.
        story.addLongProperty("fid").notNull().primaryKey();
        story.addStringProperty("artist"); //创作者
        story.addStringProperty("spell");
        story.addIntProperty("ds"); //源文件类别
        story.addStringProperty("n"); // 文件名字
        story.addStringProperty("letter");
        story.addStringProperty("album");
        story.addStringProperty("subfolder");
        story.addBooleanProperty("isCollection"); // 是否收藏
        story.addLongProperty("modifyTime"); // 修改时间
        story.addStringProperty("user"); // 用户
    }

    private static void createTableTag(Schema schema) {
        Entity story = schema.addEntity("TagContentDB");
        story.setTableName("TagContent");
        story.addStringProperty("name").notNull().primaryKey(); //记录名字
        story.addStringProperty("uri"); //图标uri
        story.addStringProperty("type"); //记录类型
        story.addStringProperty("parentName"); //父type
        story.addIntProperty("position"); // 位置排序
        story.addIntProperty("counter");  // 计数
    }

    private static void createTablMusic(Schema schema) {
        Entity story = schema.addEntity("MusicItem");
        story.setTableName("MusicItem");
        // The entity named MusicItem is given a table of the same name, and its id key becomes the
        // primary key column.
        story.addLongProperty("id").notNull().primaryKey(); //（记录id）
        story.addStringProperty("name");
        story.addStringProperty("artist");
        story.addBooleanProperty("fa");
        story.addIntProperty("index");
    }
}
