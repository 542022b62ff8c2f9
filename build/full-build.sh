#!/bin/bash
# The full build: compiles all of src/main/java (build/include-all.txt), whatever build/include.txt
# says, and writes every compiler error, one a line as "path:line:col: message" with the path under
# src/main/java, to target/errors.txt (the whole log: target/full-build.log). kotlinc runs first;
# while it fails, javac checks the Java files alone (marked "(javac alone)"), and the files without Kotlin errors are
# compiled together until kotlinc passes, so that javac's own errors show (marked "(javac)"). Its classes go to
# target/full, apart from the ordinary build's.
set -uo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
[ -f build/android-libs/target/aars.txt ] && [ -d ~/.m2/repository/ru/zenvavo/android-libs ] ||
  mvn -q -B install -DskipTests -pl .,build/android-libs,build/android-test-libs || exit 1
mkdir -p target && rm -rf target/full/classes   # no class of an earlier run may stand in for a file
mvn -B -o -pl build/app compile -Dinclude.file="$ROOT/build/include-all.txt" -Dapp.target="$ROOT/target/full" \
  > target/full-build.log 2>&1
status=$?
python3 - "$ROOT/target/full/generated-sources/included/" target/full-build.log > target/errors.tmp <<'PY'
import re, sys
prefix, log = sys.argv[1], sys.argv[2]
kt = re.compile(r'^\[ERROR\] (?:e: )?file://(\S+?):(\d+):(\d+) (.*)$')
jv = re.compile(r'^\[ERROR\] (\S+\.java):\[(\d+),(\d+)\] (.*)$')
out, last = [], None
for line in open(log, encoding='utf-8', errors='replace'):
    line = line.rstrip('\n')
    m = kt.match(line) or jv.match(line)
    if m:
        path = m.group(1).replace(prefix, '')
        last = [f'{path}:{m.group(2)}:{m.group(3)}: {m.group(4)}']
        out.append(last)
    elif last is not None and re.match(r'^(\[ERROR\])?\s+(symbol|location|required|found|reason):', line):
        last.append(re.sub(r'^(\[ERROR\])?\s+', '', line))
    else:
        last = None
seen = set()
for rec in out:
    s = ' | '.join(rec)
    if s not in seen:
        seen.add(s); print(s)
PY
if [ $status -ne 0 ] && [ ! -s target/errors.tmp ]; then
  # no compiler ran (aapt or Maven failed): keep the last list, say why
  echo "$(date -u +%T) full build failed before compiling, errors.txt kept; see target/full-build.log:" | tee target/full-build-status.txt
  grep -h 'error:' target/full/aapt/aapt.log 2>/dev/null | head -20 | tee -a target/full-build-status.txt
  grep '^\[ERROR\]' target/full-build.log | head -5 | tee -a target/full-build-status.txt
  exit 1
fi
if grep -q '\.kt:' target/errors.tmp; then
  # javac has no say while Kotlin fails: check the Java files alone against the libraries, R and the
  # include list's classes; errors about classes that only Kotlin sources declare are left out
  [ -s target/java-cp.txt ] || mvn -o -q -pl build/app dependency:build-classpath -Dmdep.includeScope=compile \
    -Dmdep.outputFile="$ROOT/target/java-cp.txt" > /dev/null 2>&1
  cp=$(tr ':' '\n' < target/java-cp.txt | grep -v '\.aar$' | paste -sd:):build/app/target/classes
  rm -rf target/javac && mkdir -p target/javac
  find src/main/java stubs/lib target/full/generated-sources/r -name "*.java" ! -name "*LibraryCopies.java" > target/javac/files.txt
  javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d target/javac -cp "$cp" @target/javac/files.txt \
    > target/javac.log 2>&1
  python3 - src/main/java/ target/javac.log >> target/errors.tmp <<'PY'
import os, re, sys
prefix, log = sys.argv[1], sys.argv[2]
kt, pk = set(), set()
for d, _, fs in os.walk(prefix):
    for f in fs:
        if f.endswith('.kt'):
            t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            kt.add(f[:-3] + 'Kt'); kt.update(re.findall(r'(?:class|interface|object|typealias)\s+(\w+)', t))
            m = re.search(r'^package\s+([\w.]+)', t, re.M)
            if m: pk.add(m.group(1))
recs, cur = [], None
for line in open(log, encoding='utf-8', errors='replace'):
    line = line.rstrip('\n')
    m = re.match(r'^(\S+\.java):(\d+): error: (.*)$', line)
    if m:
        cur = [m.group(1).replace(prefix, ''), m.group(2), m.group(3), []]; recs.append(cur)
    elif cur is not None and re.match(r'^\s+(symbol|location|required|found|reason):', line):
        cur[3].append(line.strip())
keep, veiled = [], set()   # a file whose supertypes are Kotlin-only: its overrides can't be checked
for path, ln, msg, extra in recs:
    if not path.endswith(".java") or path.startswith(("/", "target")): continue
    sym = next((e.split()[-1] for e in extra if e.startswith('symbol:')), '')
    m = re.match(r'package (\S+) does not exist', msg)
    if (msg == 'cannot find symbol' and sym in kt) or (m and m.group(1) in pk): veiled.add(path)
    else: keep.append((path, ln, msg, extra))
for path, ln, msg, extra in keep:
    if path in veiled and (msg.startswith('method does not override') or 'symbol:   variable super' in extra): continue
    print(' | '.join([f'{path}:{ln}:1: {msg} (javac alone)'] + extra))
PY
fi
if grep -q '\.kt:' target/errors.tmp; then
  # javac's own errors, which it reports only once Kotlin passes: compile the files without Kotlin
  # errors, drop those that kotlinc then rejects (they use a file left out), up to 4 rounds; once
  # kotlinc passes, javac's errors join the list marked "(javac)"
  grep -o '^[^:]*\.kt' target/errors.tmp | sort -u > target/kotlin-bad.txt
  find src/main/java -name '*.kt' -o -name '*.java' | sed 's|^src/main/java/||' | grep -v 'LibraryCopies\.' |
    grep -vxF -f target/kotlin-bad.txt | sort > target/javac-set.txt
  for round in 1 2 3 4; do
    rm -rf target/jset/classes
    mvn -B -o -pl build/app compile -Dinclude.file="$ROOT/target/javac-set.txt" -Dapp.target="$ROOT/target/jset" \
      > target/javac-set.log 2>&1 && break
    bad=$(grep -o '^\[ERROR\] file://[^:]*\.kt' target/javac-set.log | sed 's|.*/generated-sources/included/||' | sort -u)
    if [ -z "$bad" ]; then
      python3 - target/javac-set.log >> target/errors.tmp <<'PY'
import re, sys
out, cur = [], None
for line in open(sys.argv[1], encoding='utf-8', errors='replace'):
    m = re.match(r'^\[ERROR\] \S*/generated-sources/included/(\S+\.java):\[(\d+),(\d+)\] (.*)$', line.rstrip())
    if m:
        cur = [f'{m.group(1)}:{m.group(2)}:{m.group(3)}: {m.group(4)} (javac)']; out.append(cur)
    elif cur is not None and re.match(r'^\s+(symbol|location|required|found|reason):', line):
        cur.append(line.strip())
    else:
        cur = None
seen = {}
for r in out: seen.setdefault(r[0], ' | '.join(r))   # Maven prints each error twice
for s in seen.values(): print(s)
PY
      break
    fi
    grep -vxF -f <(echo "$bad") target/javac-set.txt > target/javac-set.tmp && mv target/javac-set.tmp target/javac-set.txt
  done
fi
mv target/errors.tmp target/errors.txt
echo "$(date -u +%T) full build: exit $status, $(wc -l < target/errors.txt) errors in target/errors.txt" | tee target/full-build-status.txt
