#!/usr/bin/env python3
"""Dev helper, run by hand after changing a library version (the build never runs it).

Makes Maven resolve the Gradle-published AAR graph the way Gradle would, by rewriting two
generated blocks:
  * root pom.xml, between the PIN markers: <dependencyManagement> entries
  * android-libs/pom.xml, between the TYPED markers: <dependencies> entries

1. Versions.  Maven picks the *nearest* version of a transitive dependency, Gradle the
   *highest*; Gradle also aligns artifact families through Gradle-module-metadata constraints
   (invisible to Maven) and writes "strict" versions as exact ranges like [1.8.5,1.8.5] that
   Maven cannot reconcile.  So every Android artifact (ANDROID_GROUPS) requested at more than one
   version is pinned to the highest one, and each family in FAMILIES to the family's highest.
2. Types.  Many POMs name AAR dependencies without <type>aar</type>; Maven then wants a .jar
   that does not exist ("could not be resolved: x:y:jar:1.0").  For each such artifact the
   edge is cut with a managed exclusion on the artifact that names it, and, if no other path
   brings it as an aar, it is added to android-libs as a typed dependency.

Steps 1 and 2 repeat until `mvn dependency:tree` and `dependency:resolve` are both happy.
Entries declared by hand outside the markers are left alone; the script says when one of them
is lower than a requested version, or needs an exclusion it cannot add itself.

Usage:  python3 build/tools/pin-versions.py
"""
import glob, os, re, subprocess, sys
from functools import cmp_to_key

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, '..', 'pom.xml')
LIBS_POM = os.path.join(ROOT, 'android-libs', 'pom.xml')
AAR_MODULES = 'build/android-libs,build/android-test-libs'
PIN = ('<!-- BEGIN pins (tools/pin-versions.py) -->', '<!-- END pins -->')
TYPED = ('<!-- BEGIN typed AARs (tools/pin-versions.py) -->', '<!-- END typed AARs -->')
ANDROID_GROUPS = re.compile(r'(androidx\.|com\.google\.android\.|com\.google\.dagger|com\.github\.bumptech\.|com\.hannesdorfmann|com\.davemorrissey)')
FAMILIES = [r'androidx\.lifecycle:.*', r'androidx\.activity:activity(-ktx)?', r'androidx\.fragment:fragment(-ktx)?',
            r'androidx\.core:core(-ktx)?', r'androidx\.room:.*', r'androidx\.work:.*', r'androidx\.datastore:.*',
            r'androidx\.savedstate:.*', r'androidx\.emoji2:.*', r'androidx\.appcompat:.*', r'androidx\.collection:.*',
            r'androidx\.sqlite:.*', r'androidx\.arch\.core:.*', r'androidx\.annotation:annotation(-jvm)?']
NODE = re.compile(r'([\w.\-]+):([\w.\-]+):(aar|jar):(\[[^\]]*\]|[\w.\-]+)')
LINE = re.compile(r'^([| +\\-]*?)(\()?([\w.\-]+):([\w.\-]+):(aar|jar|pom):([\w.\-]+)(?::[\w.\-]+)?:(compile|runtime|provided|test|system)')


def cmpv(a, b):
    pa, pb = re.split(r'[.\-]', a), re.split(r'[.\-]', b)
    for x, y in zip(pa, pb):
        if x == y: continue
        if x.isdigit() and y.isdigit(): return int(x) - int(y)
        if x.isdigit() != y.isdigit(): return 1 if x.isdigit() else -1
        return -1 if x < y else 1
    rest = (pa if len(pa) > len(pb) else pb)[min(len(pa), len(pb)):]
    sign = 1 if len(pa) > len(pb) else -1
    return 0 if not rest else (sign if rest[0].isdigit() else -sign)


top = lambda vs: sorted(vs, key=cmp_to_key(cmpv))[-1]


def mvn(*args):
    return subprocess.run(['mvn', '-B', '-q', '-f', POM, *args], capture_output=True, text=True)


def tree():
    """(text of every module's verbose tree, ok) or (text of the version conflict, False)"""
    r = mvn('dependency:tree', '-Dverbose', '-DoutputFile=target/pin-tree.txt')
    if r.returncode == 0:
        files = glob.glob(os.path.join(ROOT, '*', 'target', 'pin-tree.txt'))
        text = '\n'.join(open(f).read() for f in files)
        for f in files: os.unlink(f)
        return text, True
    m = re.search(r'Could not resolve version conflict among \[(.*)\] -> \[Help', r.stdout)
    if not m: sys.exit('dependency:tree failed:\n' + r.stdout[-4000:])
    return m.group(1), False


def unresolvable():
    r = mvn('-pl', AAR_MODULES, 'dependency:resolve')
    if r.returncode == 0: return []
    err = next((l for l in r.stdout.splitlines() if 'Could not resolve dependencies' in l), None)
    if err is None: sys.exit('dependency:resolve failed:\n' + r.stdout[-4000:])
    missing = {tuple(x.split(':')[:2]) for x in re.findall(r'[\w.\-]+:[\w.\-]+:jar:[\w.\-]+', err)}
    return sorted(m for m in missing if not m[0].startswith('ru.zenvavo'))


def requested(text):
    seen = {}
    for line in re.split(r'\n|, (?=[\w.\-]+:[\w.\-]+:(?:aar|jar):)', text):
        nodes = NODE.findall(line)
        for g, a, t, v in nodes:
            s = seen.setdefault((g, a), [set(), set()]); s[0].add(t); s[1].update(re.findall(r'\d[\w.\-]*', v))
        if nodes:
            for mv in re.findall(r'version managed from \[?([\w.\-]+)', line):
                seen[nodes[-1][:2]][1].add(mv)
    return seen


def edges(text):
    """[(parent (g, a, type, version), child (g, a, type, version), child omitted?)]"""
    out, stack = [], {}
    for line in text.splitlines():
        if re.match(r'[\w.\-]+:[\w.\-]+:\w+:[\w.\-]+$', line.strip()) and not line.startswith((' ', '|', '+', '\\')):
            stack = {0: tuple(line.strip().split(':'))}          # a module: the root of its tree
            continue
        m = LINE.match(line)
        if not m: continue
        depth = len(m.group(1)) // 3
        node = (m.group(3), m.group(4), m.group(5), m.group(6))
        stack[depth] = node
        if depth > 0 and depth - 1 in stack: out.append((stack[depth - 1], node, bool(m.group(2))))
    return out


def declared(text):
    """{(g, a, type): raw version} of the <dependency> elements outside the generated blocks"""
    for b, e in (PIN, TYPED):
        text = re.sub(re.escape(b) + '.*?' + re.escape(e), '', text, flags=re.S)
    keys = {}
    for d in re.findall(r'<dependency>(.*?)</dependency>', text, re.S):
        get = lambda tag, dflt='': (re.search(f'<{tag}>(.*?)</{tag}>', d) or re.search('()', '')).group(1) or dflt
        keys[(get('groupId'), get('artifactId'), get('type', 'jar'))] = get('version')
    return keys


def write(path, markers, body):
    text = open(path).read()
    b, e = markers
    indent = re.search(r'\n([ \t]*)' + re.escape(e), text).group(1)
    open(path, 'w').write(text[:text.index(b) + len(b)] + '\n' + body + indent + text[text.index(e):])


def dep(g, a, v, t, excl=(), indent='      '):
    x = ''.join(f'<exclusion><groupId>{eg}</groupId><artifactId>{ea}</artifactId></exclusion>' for eg, ea in sorted(excl))
    x = f'\n{indent}  <exclusions>{x}</exclusions>' if x else ''
    return f'{indent}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>{x}</dependency>\n'


root_text = open(POM).read()
props = dict(re.findall(r'<([\w.\-]+)>([^<]*)</\1>', re.search(r'<properties>(.*?)</properties>', root_text, re.S).group(1)))
expand = lambda v: re.sub(r'\$\{(.*?)\}', lambda m: props.get(m.group(1), m.group(0)), v or '')
manual = declared(root_text)                                   # managed by hand in the root pom
direct = {}                                                    # the modules' own dependencies
for module_pom in glob.glob(os.path.join(ROOT, '*', 'pom.xml')):
    direct.update(declared(open(module_pom).read()))

pins, excl, typed = {}, {}, {}
write(POM, PIN, ''); write(LIBS_POM, TYPED, '')
for rnd in range(60):
    text, ok = tree()
    seen = requested(text)
    new = dict(pins)
    for (g, a), (types, vers) in seen.items():
        if not ANDROID_GROUPS.match(g) or not vers: continue
        if len(vers) > 1 or not ok or any((g, a, t) in pins for t in types):
            for t in types: new[(g, a, t)] = top(vers | {new.get((g, a, t), '0')})
    for fam in FAMILIES:
        members = {(g, a, t) for (g, a), (types, _) in seen.items() for t in types if re.fullmatch(fam, f'{g}:{a}')}
        if len(members) < 2: continue
        best = top([v for (g, a), (_, vs) in seen.items() if re.fullmatch(fam, f'{g}:{a}') for v in vs] + [new[k] for k in members if k in new])
        for k in members: new[k] = best
    for k in list(new):
        have = manual.get(k) or direct.get(k)
        if have is not None:
            if expand(have) and cmpv(expand(have), new[k]) < 0:
                print(f'WARNING {":".join(k)} is declared at {expand(have)}, but {new[k]} is requested')
            del new[k]
    changed = new != pins
    if not changed and ok:
        # versions are settled: now the edges that name an AAR as a jar
        missing = unresolvable()
        if not missing:
            print(f'done after {rnd} rounds: {len(pins)} pins, {len(excl)} managed exclusions, {len(typed)} typed AARs added')
            break
        all_edges = edges(text)
        for g, a in missing:
            for parent, child, omitted in all_edges:
                if omitted or child[:3] != (g, a, 'jar'): continue
                pk = parent[:3]
                if pk in manual:
                    sys.exit(f'{":".join(pk)} is managed by hand: add <exclusion> {g}:{a} to it in pom.xml')
                if (g, a) not in excl.setdefault(pk, set()):
                    excl[pk].add((g, a))
                    print(f'cut {":".join(parent[:2])} -> {g}:{a} (named without <type>aar</type>)')
            if not any(not o and c[:3] == (g, a, 'aar') for _, c, o in all_edges) and (g, a, 'aar') not in direct:
                v = top({c[3] for _, c, _o in all_edges if c[:2] == (g, a)})
                typed[(g, a)] = v
                print(f'add {g}:{a}:aar:{v} to android-libs')
        changed = True
    if not changed and not ok: sys.exit('unresolvable version conflict: ' + text)
    pins = new
    body = ''
    cut = {x for s in excl.values() for x in s}
    for k in sorted(set(pins) | set(excl)):
        if k[2] == 'jar' and k[:2] in cut and k not in excl: continue   # a pin for an edge that is cut anyway
        v = pins.get(k) or direct.get(k) or next((c[3] for _, c, o in edges(text) if c[:3] == k and not o), None)
        body += dep(*k[:2], v, k[2], excl.get(k, ()))
    write(POM, PIN, body)
    write(LIBS_POM, TYPED, ''.join(dep(g, a, v, 'aar', indent='    ') for (g, a), v in sorted(typed.items())))
else:
    sys.exit('no fixed point after 60 rounds')
