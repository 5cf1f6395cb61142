-- Schema and seed of the app's one database, run once when it is created.
-- Statements end with ";" at the end of a line. The texts are written for this project.

-- Commentary: the book and chapter tree (root_id 0 = a book; mode 0 OT, 1 NT, 2 Apocrypha)
CREATE TABLE cchapter (_id INTEGER PRIMARY KEY, root_id INTEGER NOT NULL, title TEXT NOT NULL,
  toolbar_title TEXT NOT NULL, position INTEGER NOT NULL, mode INTEGER NOT NULL);
-- Commentary pages; position is the page order of the reader
CREATE TABLE comments (_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL, title TEXT NOT NULL,
  text TEXT NOT NULL, position INTEGER NOT NULL UNIQUE);
-- Bible: one row per chapter of a book, and the verses (position = verse number)
CREATE TABLE chapter (_id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, title TEXT NOT NULL,
  num INTEGER NOT NULL, mode INTEGER NOT NULL, position INTEGER NOT NULL);
CREATE TABLE text (_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL, position INTEGER NOT NULL,
  text TEXT NOT NULL);
-- User data: folders (_id 0 is the default folder) and the marks on commentary paragraphs
-- (position -1 with book_span_type BOOKMARK is a page bookmark; color is a ColorUtil.ActionColor code)
CREATE TABLE folder (_id INTEGER PRIMARY KEY, server_id INTEGER NOT NULL, title TEXT NOT NULL,
  date INTEGER NOT NULL);
CREATE TABLE book_span (_id INTEGER PRIMARY KEY AUTOINCREMENT, comment_id INTEGER NOT NULL,
  chapter_id INTEGER, chapter_root_id INTEGER, position INTEGER NOT NULL, start_position INTEGER,
  end_position INTEGER, offset_position INTEGER, folder_id INTEGER, date INTEGER, server_id INTEGER,
  action_type INTEGER, color INTEGER, note TEXT, book_span_type TEXT, update_sync INTEGER,
  time_sync INTEGER);
CREATE INDEX book_span_comment ON book_span (comment_id, position);

INSERT INTO folder VALUES (0, 0, 'Default', 0);

INSERT INTO chapter VALUES (1, 1, 'Genesis', 1, 0, 0), (2, 1, 'Genesis', 2, 0, 1),
  (3, 2, 'Exodus', 1, 0, 2), (4, 2, 'Exodus', 2, 0, 3), (5, 3, 'John', 1, 1, 4), (6, 3, 'John', 2, 1, 5),
  (7, 4, 'Romans', 1, 1, 6), (8, 4, 'Romans', 2, 1, 7), (9, 5, 'Tobit', 1, 2, 8), (10, 5, 'Tobit', 2, 2, 9),
  (11, 6, 'Judith', 1, 2, 10), (12, 6, 'Judith', 2, 2, 11);

INSERT INTO text (chapter_id, position, text) VALUES
  (1, 1, 'Seed text of Genesis 1:1 about the start of all things.'),
  (1, 2, 'Seed text of Genesis 1:2 about the dark and empty deep.'),
  (1, 3, 'Seed text of Genesis 1:3 about the light of the first day.'),
  (1, 4, 'Seed text of Genesis 1:4 about light set apart from dark.'),
  (1, 5, 'Seed text of Genesis 1:5 about the naming of day and night.'),
  (2, 1, 'Seed text of Genesis 2:1 about the finished work.'),
  (2, 2, 'Seed text of Genesis 2:2 about the day of rest.'),
  (2, 3, 'Seed text of Genesis 2:3 about the blessed seventh day.'),
  (2, 4, 'Seed text of Genesis 2:4 about the account of the heavens.'),
  (2, 5, 'Seed text of Genesis 2:5 about a field with no plants yet.'),
  (3, 1, 'Seed text of Exodus 1:1 listing those who went down.'),
  (3, 2, 'Seed text of Exodus 1:2 naming the first brothers.'),
  (3, 3, 'Seed text of Exodus 1:3 naming the next brothers.'),
  (3, 4, 'Seed text of Exodus 1:4 naming the last brothers.'),
  (4, 1, 'Seed text of Exodus 2:1 about a man of one house.'),
  (4, 2, 'Seed text of Exodus 2:2 about a child kept hidden.'),
  (4, 3, 'Seed text of Exodus 2:3 about a basket by the river.'),
  (4, 4, 'Seed text of Exodus 2:4 about a sister who watched.'),
  (5, 1, 'Seed text of John 1:1 about the word at the beginning.'),
  (5, 2, 'Seed text of John 1:2 about the word from the first.'),
  (5, 3, 'Seed text of John 1:3 about all things made through it.'),
  (5, 4, 'Seed text of John 1:4 about life and light for people.'),
  (5, 5, 'Seed text of John 1:5 about light the dark cannot hold.'),
  (6, 1, 'Seed text of John 2:1 about a wedding on the third day.'),
  (6, 2, 'Seed text of John 2:2 about guests at the wedding.'),
  (6, 3, 'Seed text of John 2:3 about wine running out.'),
  (6, 4, 'Seed text of John 2:4 about an hour not yet come.'),
  (6, 5, 'Seed text of John 2:5 about servants told to listen.'),
  (7, 1, 'Seed text of Romans 1:1 about a servant called to write.'),
  (7, 2, 'Seed text of Romans 1:2 about a promise made long ago.'),
  (7, 3, 'Seed text of Romans 1:3 about a son of a royal line.'),
  (7, 4, 'Seed text of Romans 1:4 about power shown in rising.'),
  (8, 1, 'Seed text of Romans 2:1 about judging others.'),
  (8, 2, 'Seed text of Romans 2:2 about judgment that is true.'),
  (8, 3, 'Seed text of Romans 2:3 about no way of escape.'),
  (8, 4, 'Seed text of Romans 2:4 about patience and kindness.'),
  (9, 1, 'Seed text of Tobit 1:1 about the book of a family.'),
  (9, 2, 'Seed text of Tobit 1:2 about a man taken far away.'),
  (9, 3, 'Seed text of Tobit 1:3 about a life of honest ways.'),
  (9, 4, 'Seed text of Tobit 1:4 about youth in a northern land.'),
  (9, 5, 'Seed text of Tobit 1:5 about others who went astray.'),
  (10, 1, 'Seed text of Tobit 2:1 about a feast day at home.'),
  (10, 2, 'Seed text of Tobit 2:2 about a table set for guests.'),
  (10, 3, 'Seed text of Tobit 2:3 about news from the street.'),
  (10, 4, 'Seed text of Tobit 2:4 about leaving the meal untouched.'),
  (10, 5, 'Seed text of Tobit 2:5 about washing and eating in grief.'),
  (11, 1, 'Seed text of Judith 1:1 about a king in a great city.'),
  (11, 2, 'Seed text of Judith 1:2 about walls of hewn stone.'),
  (11, 3, 'Seed text of Judith 1:3 about towers at the gates.'),
  (11, 4, 'Seed text of Judith 1:4 about gates for the army.'),
  (12, 1, 'Seed text of Judith 2:1 about talk in the palace.'),
  (12, 2, 'Seed text of Judith 2:2 about a council called in secret.'),
  (12, 3, 'Seed text of Judith 2:3 about a plan agreed by all.'),
  (12, 4, 'Seed text of Judith 2:4 about a general sent out.');

INSERT INTO cchapter VALUES (1, 0, 'Genesis', 'Genesis', 0, 0), (2, 0, 'John', 'John', 1, 1),
  (3, 0, 'Tobit', 'Tobit', 2, 2),
  (4, 1, 'Introduction', 'Genesis Introduction', 0, 0), (5, 1, 'Chapter 1', 'Genesis 1', 1, 0),
  (6, 1, 'Chapter 2', 'Genesis 2', 2, 0),
  (7, 2, 'Introduction', 'John Introduction', 0, 1), (8, 2, 'Chapter 1', 'John 1', 1, 1),
  (9, 2, 'Chapter 2', 'John 2', 2, 1),
  (10, 3, 'Introduction', 'Tobit Introduction', 0, 2), (11, 3, 'Chapter 1', 'Tobit 1', 1, 2),
  (12, 3, 'Chapter 2', 'Tobit 2', 2, 2);

INSERT INTO comments VALUES
  (1, 4, 'Introduction', '<p>Seed commentary: Genesis is read here as a book of beginnings.</p><p>Its first part looks at the making of the world, its second at one family.</p>', 0),
  (2, 5, 'Verse 1', '<p>The first line names no place and no date; it starts with the maker.</p><p>Everything later in the book leans on this opening claim.</p>', 1),
  (3, 5, 'Verses 2-3', '<p>The scene is dark and shapeless before anything is spoken.</p><p>Then a single command brings light, and the pattern of the chapter is set.</p><p>Note how speech comes before each new thing.</p>', 2),
  (4, 5, 'Verses 4-5', '<p>Light is judged good and then kept apart from the dark.</p><p>Giving names marks the first full day.</p>', 3),
  (5, 6, 'Verses 1-2', '<p>The work is called finished, and the seventh day is different.</p><p>Rest here means the work is complete, not that the maker is tired.</p>', 4),
  (6, 6, 'Verses 3-5', '<p>The seventh day is blessed and set apart.</p><p>A new account starts, and the land still waits for rain and for a worker.</p>', 5),
  (7, 7, 'Introduction', '<p>Seed commentary: John tells its story through signs and long talks.</p><p>The writer says plainly why the book was written.</p>', 6),
  (8, 8, 'Verse 1', '<p>The opening echoes the first words of Genesis on purpose.</p><p>The word is there at the start and shares in the life of God.</p>', 7),
  (9, 8, 'Verses 2-4', '<p>Nothing that was made came about apart from the word.</p><p>Life in the word becomes light for people.</p>', 8),
  (10, 9, 'Verses 1-3', '<p>A village wedding is the setting for the first sign.</p><p>Running out of wine would shame the host.</p>', 9),
  (11, 9, 'Verses 4-5', '<p>The answer sounds cool, yet the mother trusts it.</p><p>Her words to the servants are the key line of the scene.</p>', 10),
  (12, 10, 'Introduction', '<p>Seed commentary: Tobit is a family story set among exiles.</p><p>It speaks of honest living, prayer and help on a journey.</p>', 11),
  (13, 11, 'Verses 1-2', '<p>The book opens with a family line and a forced move far from home.</p><p>The speaker tells his own story.</p>', 12),
  (14, 11, 'Verses 3-5', '<p>Tobit describes himself as faithful while others turned away.</p><p>The contrast prepares for the trials ahead.</p>', 13),
  (15, 12, 'Verse 1', '<p>A feast day begins in peace after a return home.</p><p>The calm does not last long.</p>', 14),
  (16, 12, 'Verses 2-4', '<p>Tobit sends for a poor guest before he eats.</p><p>News of a death in the street ends the meal at once.</p><p>Care for the dead comes before his own comfort.</p>', 15);

-- job E: reading plans. A plan's day 1 falls on start_date (ms); a day reads one chapter.
CREATE TABLE plan_mode (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, day_count INTEGER NOT NULL);
CREATE TABLE plan (_id INTEGER PRIMARY KEY, title TEXT NOT NULL, mode_id INTEGER NOT NULL,
  start_date INTEGER NOT NULL);
CREATE TABLE plan_day (_id INTEGER PRIMARY KEY, plan_id INTEGER NOT NULL, day INTEGER NOT NULL,
  chapter_id INTEGER NOT NULL);

INSERT INTO plan_mode VALUES (1, 'Short', 30), (2, 'Medium', 90), (3, 'Long', 365);
-- 2025-01-20 12:00 UTC
INSERT INTO plan VALUES (1, 'First steps', 1, 1737374400000);
INSERT INTO plan_day (plan_id, day, chapter_id) VALUES
  (1, 1, 1), (1, 2, 2), (1, 3, 3), (1, 4, 4), (1, 5, 5), (1, 6, 6), (1, 7, 7), (1, 8, 8), (1, 9, 9), (1, 10, 10),
  (1, 11, 11), (1, 12, 12), (1, 13, 1), (1, 14, 2), (1, 15, 3), (1, 16, 4), (1, 17, 5), (1, 18, 6), (1, 19, 7), (1, 20, 8),
  (1, 21, 9), (1, 22, 10), (1, 23, 11), (1, 24, 12), (1, 25, 1), (1, 26, 2), (1, 27, 3), (1, 28, 4), (1, 29, 5), (1, 30, 6);

-- job H: the daily verses; date is the start of the verse's day in ms, chapter its reference
-- (job I: time, when it was last saved)
CREATE TABLE daily_verse (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER NOT NULL,
  title TEXT NOT NULL, text TEXT NOT NULL, chapter TEXT NOT NULL, time INTEGER NOT NULL DEFAULT 0);

-- job C: the Bible reader. Each completion of a chapter (date in ms); job G's statistics read it.
CREATE TABLE read_chapter (_id INTEGER PRIMARY KEY AUTOINCREMENT, chapter_id INTEGER NOT NULL,
  date INTEGER NOT NULL);
-- Marks on Bible verses: position is the verse number, start/end offsets in the verse's plain
-- text; action_type and color as in book_span, folder_id the folder's server id for a bookmark
CREATE TABLE text_span (_id INTEGER PRIMARY KEY AUTOINCREMENT, chapter_id INTEGER NOT NULL,
  position INTEGER NOT NULL, start_position INTEGER, end_position INTEGER, folder_id INTEGER,
  date INTEGER, server_id INTEGER, action_type INTEGER, color INTEGER, note TEXT,
  update_sync INTEGER, time_sync INTEGER);
CREATE INDEX text_span_chapter ON text_span (chapter_id, position);
