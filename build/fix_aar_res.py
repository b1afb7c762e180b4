"""Build step (called by build/prepare.sh): rewrites an unpacked AAR's res/ into the forms that Debian's aapt (v1)
reads: <id> tags become <item type="id">, <macro>s are put in place of their @macro/ references, attributes repeated
inside one declare-styleable are kept once, and resource folders or items that need a newer platform than
framework-res.apk knows are dropped (a styleable keeps them as local attributes)."""
import os, re, sys

MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
ID = re.compile(r'<id name="([^"]+)"\s*/>|<id name="([^"]+)"\s*>\s*</id>')
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'\s*<attr\b[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)


def dedupe(m):
    seen, out = set(), []
    body = m.group(2)
    pos = 0
    for a in ATTR.finditer(body):
        out.append(body[pos:a.start()])
        if a.group(1) not in seen:
            seen.add(a.group(1))
            out.append(a.group(0))
        pos = a.end()
    out.append(body[pos:])
    return m.group(1) + ''.join(out) + m.group(3)


def fix(res):
    macros = {}
    files = []
    for d in sorted(os.listdir(res)):
        q = re.search(r'-v(\d+)$', d)
        if q and int(q.group(1)) > 29:
            import shutil
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in os.listdir(os.path.join(res, d)):
            if f.endswith('.xml'):
                files.append(os.path.join(res, d, f))
    texts = {}
    for p in files:
        t = open(p, encoding='utf-8').read()
        for m in MACRO.finditer(t):
            macros[m.group(1)] = m.group(2).strip()
        texts[p] = t
    for p, t in texts.items():
        o = t
        t = MACRO.sub('', t)
        for _ in range(3):
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        t = ID.sub(lambda m: '<item type="id" name="%s"/>' % (m.group(1) or m.group(2)), t)
        t = STYLEABLE.sub(dedupe, t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if '/layout' in p:
            t = re.sub(r'"@id/', '"@+id/', t)
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>', known, t, flags=re.S)
        t = re.sub(r'\s*<attr name="android:(\w+)"[^>]*?(/>|>.*?</attr>)', known_or_local, t, flags=re.S)
        t = re.sub(r'\s+android:(\w+)="[^"]*"', known, t)
        if t != o:
            open(p, 'w', encoding='utf-8').write(t)


FRAMEWORK_ATTRS = set(open(sys.argv[1]).read().split())


def known(m):
    return m.group(0) if m.group(1) in FRAMEWORK_ATTRS else ''


def known_or_local(m):
    # A styleable's newer platform attribute becomes a local one named android_X, so the library's
    # R.styleable.<Styleable>_android_X index still exists (the value is then read as unset).
    if m.group(1) in FRAMEWORK_ATTRS:
        return m.group(0)
    return '\n        <attr name="android_%s" format="%s"/>' % (m.group(1), LOCAL_FORMAT)


LOCAL_FORMAT = 'reference|string|color|float|dimension|boolean|integer'


for r in sys.argv[2:]:
    if os.path.isdir(r):
        fix(r)
