# Generates src/main/assets/databases/myquiz.db: fill-in-the-blank KJV quiz questions (1520 rows).
# Run from the project root: python3 scripts/make_quiz_db.py
# Needs the KJV text from Debian: apt-get install bible-kjv
import os, random, re, sqlite3, subprocess

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'databases', 'myquiz.db')
BOOKS = ["Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth", "1 Samuel", "2 Samuel",
         "1 Kings", "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra", "Nehemiah", "Esther", "Job", "Psalms", "Proverbs",
         "Ecclesiastes", "Song of Solomon", "Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel",
         "Amos", "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah", "Malachi",
         "Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians", "2 Corinthians", "Galatians", "Ephesians",
         "Philippians", "Colossians", "1 Thessalonians", "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon",
         "Hebrews", "James", "1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation"]
TOPICS = ["Love", "Faith", "Hope", "Peace", "Prayer", "Salvation", "Forgiveness", "Strength", "Wisdom", "Trust"]
STOP = set("""that this with from have they them their there were which when what shall will unto thee thou hath also into
upon been said saith then than even come came made make before after because these those your over every things thing
some such more down only very well wherefore therefore neither behold among against about shalt should would could hast
doth didst whom where while whose being both each other thereof nothing again away here went like according thereon
thus sent gave give given take took know knew cometh spake""".split())
WORD = re.compile(r"(?<![\w'-])[A-Za-z]{4,}(?![\w'-])")
MAXLEN = 200

# Load the whole KJV in one call: lines like "Ge1:1 In the beginning ..."
raw = subprocess.run(["bible", "-f", "Gen1:1-Rev22:21"], capture_output=True, text=True, check=True).stdout
verses, abbrevs = [], []  # verses: (book 1..66, chapter, verse, text)
for line in raw.splitlines():
    m = re.match(r"^(\d?[A-Za-z]+)(\d+):(\d+) (.*)$", line)
    if not m:
        continue
    if not abbrevs or abbrevs[-1] != m.group(1):
        abbrevs.append(m.group(1))
    verses.append((len(abbrevs), int(m.group(2)), int(m.group(3)), " ".join(m.group(4).split())))
assert len(abbrevs) == 66 and len(verses) > 31000, (len(abbrevs), len(verses))

def words(text):
    return [w for w in WORD.findall(text) if w.lower() not in STOP]

def vocab(vs):
    seen = {}
    for v in vs:
        for w in words(v[3]):
            seen.setdefault(w.lower(), w)
    return sorted(seen.values())

by_book = {b: [v for v in verses if v[0] == b] for b in range(1, 67)}
by_chap = {}
for v in verses:
    by_chap.setdefault((v[0], v[1]), []).append(v)
book_vocab = {b: vocab(vs) for b, vs in by_book.items()}
chap_vocab = {k: vocab(vs) for k, vs in by_chap.items()}
rng = random.Random(1520)
used_pos = {}  # (book, chap, verse) -> set of blanked positions

def question(v, avoid=""):
    key = v[:3]
    cands = [m for m in WORD.finditer(v[3]) if m.group().lower() not in STOP and m.group().lower() != avoid
             and m.start() not in used_pos.get(key, set())]
    once = [m for m in cands if len(re.findall(r"\b%s\b" % m.group(), v[3], re.I)) == 1]
    m = rng.choice(once or cands)
    used_pos.setdefault(key, set()).add(m.start())
    ans = m.group()
    opts = [ans]
    for pool in (chap_vocab[v[:2]], book_vocab[v[0]]):
        pool = [w for w in pool if w[0].isupper() == ans[0].isupper()] or pool
        for w in rng.sample(pool, len(pool)):
            if len(opts) < 4 and w.lower() not in {o.lower() for o in opts}:
                opts.append(w)
    assert len(opts) == 4
    rng.shuffle(opts)
    qtext = v[3][:m.start()] + "_____" + v[3][m.end():]
    return qtext, opts, ans, "%s %d:%d" % (BOOKS[v[0] - 1], v[1], v[2]), v[3]

def pick(vs, n=20):
    ok = [v for v in vs if len(v[3]) <= MAXLEN and words(v[3])] or [v for v in vs if words(v[3])]
    if len(ok) < n:
        ok = [v for v in vs if words(v[3])]
    return [ok[i * len(ok) // n] if len(ok) >= n else ok[i % len(ok)] for i in range(n)]

rows = []
def add(mode, book, vs, avoid=""):
    for i, v in enumerate(vs):
        q, o, a, ref, refdata = question(v, avoid)
        rows.append((mode, book, i // 10 + 1, i % 10 + 1, q, o[0], o[1], o[2], o[3], a, ref, refdata))

for b in range(1, 67):
    add(1 if b <= 39 else 2, str(b), pick(by_book[b]))
taken = set()
for t in TOPICS:
    pat = re.compile(r"\b%s\b" % t, re.I)
    vs = [v for v in verses if pat.search(v[3]) and v[:3] not in taken and any(w.lower() != t.lower() for w in words(v[3]))]
    if len(vs) < 20:  # e.g. "forgiveness" is in only 7 verses: also accept forgive/forgiven/...
        pat = re.compile(r"\b%s\w*" % t[:6], re.I)
        vs = [v for v in verses if pat.search(v[3]) and v[:3] not in taken and any(w.lower() != t.lower() for w in words(v[3]))]
    vs = pick(vs)
    assert len({v[:3] for v in vs}) == 20, t
    taken.update(v[:3] for v in vs)
    add(3, t, vs, avoid=t.lower())

for r in rows:
    assert all(f is not None and "%" not in str(f) for f in r), r
    assert r[4:9].count(r[9]) == 1 and "_____" in r[4] and len(r[10]) > 3, r
os.makedirs(os.path.dirname(OUT), exist_ok=True)
if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.execute("CREATE TABLE android_metadata (locale TEXT)")
db.execute("INSERT INTO android_metadata VALUES ('en_US')")
db.execute("CREATE TABLE biblequiz (id INTEGER PRIMARY KEY AUTOINCREMENT , mode INTEGER,book TEXT , setno INTEGER,qno INTEGER,"
           "question TEXT,optiona TEXT,optionb TEXT,optionc TEXT,optiond TEXT,answer TEXT,reference TEXT,refdata TEXT)")
db.executemany("INSERT INTO biblequiz (mode,book,setno,qno,question,optiona,optionb,optionc,optiond,answer,reference,refdata)"
               " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", rows)
db.commit()
db.execute("VACUUM")
for mode, n in db.execute("SELECT mode, COUNT(*) FROM biblequiz GROUP BY mode"):
    print("mode %d: %d rows" % (mode, n))
print("total: %d rows -> %s" % (len(rows), os.path.normpath(OUT)))
db.close()
